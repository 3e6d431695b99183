// Stand-in for AndroidX, not served here under this name.
package androidx.core.graphics.drawable;

/** Stand-in for AndroidX's icon holder: type 1 is a bitmap, held in bitmap. */
public final class IconCompat {
    public final int type;
    public Object bitmap;

    public IconCompat(int type) {
        this.type = type;
    }
}

// Stand-in for AndroidX, not served here under this name.
package compat;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Stand-in for AndroidX's big-picture notification style: the picture, the expanded title
 * (subTitle), the summary (subContent) and the large icon shown when expanded (alternateIcon).
 */
public final class BigPictureStyle {
    public IconCompat picture;
    public CharSequence subTitle;
    public CharSequence subContent;
    public boolean subContentSet;
    public IconCompat alternateIcon;
    public boolean alternateIconSet;

    public BigPictureStyle(NotificationBuilder builder) {
        builder.style = this;
    }

    Notification.BigPictureStyle toPlatform() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle().setBigContentTitle(this.subTitle);
        if (this.picture != null) {
            style.bigPicture((Bitmap) this.picture.bitmap);
        }
        if (this.subContentSet) {
            style.setSummaryText(this.subContent);
        }
        if (this.alternateIconSet) {
            style.bigLargeIcon(this.alternateIcon == null ? null : (Bitmap) this.alternateIcon.bitmap);
        }
        return style;
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package s1;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' API client base: a is the context, d the options. b() is the
 * sign-in mode: 4 (the Play services sign-in screen) when Play services is installed, else 2 (no
 * sign-in implementation on this device).
 */
public class a_2 {
    public static final String PLAY_SERVICES = "com.google.android.gms";

    public final Context a;
    public final Object d;

    public a_2(Context context, Object options) {
        this.a = context;
        this.d = options;
    }

    public int b() {
        try {
            this.a.getPackageManager().getPackageInfo(PLAY_SERVICES, 0);
            return 4;
        } catch (PackageManager.NameNotFoundException e) {
            return 2;
        }
    }
}

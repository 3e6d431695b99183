// Stand-in for AndroidX, not served here under this name.
package permissions;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the support library's runtime permission helper (ActivityCompat and
 * ContextCompat): each call hands on to the framework.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

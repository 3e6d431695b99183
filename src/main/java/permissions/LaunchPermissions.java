package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * The launch permission check. The page's camera is only checked, never asked for, so it is asked
 * for at launch; allGranted() fills missing with the launch permissions not yet granted and tells
 * whether none is missing. activity is the one that asks.
 */
public final class LaunchPermissions {
    private static final String[] LAUNCH_PERMISSIONS = {Manifest.permission.CAMERA};

    public final Activity activity;
    public final Context context;
    public final ArrayList<String> missing = new ArrayList<>();

    public LaunchPermissions(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public boolean allGranted() {
        this.missing.clear();
        for (String permission : LAUNCH_PERMISSIONS) {
            if (PermissionHelper.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                this.missing.add(permission);
            }
        }
        return this.missing.isEmpty();
    }
}

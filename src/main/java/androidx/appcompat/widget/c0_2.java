package androidx.appcompat.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import permissions.PermissionHelper;

/**
 * The launch permission check. The page's camera is only checked, never asked for, so it is asked
 * for at launch; b() fills e with the launch permissions not yet granted and tells whether none
 * is missing. c is the activity that asks.
 */
public final class c0_2 {
    private static final String[] LAUNCH_PERMISSIONS = {Manifest.permission.CAMERA};

    public final Activity c;
    public final Context context;
    public final ArrayList<String> e = new ArrayList<>();

    public c0_2(Activity activity, Context context) {
        this.c = activity;
        this.context = context;
    }

    public boolean b() {
        this.e.clear();
        for (String permission : LAUNCH_PERMISSIONS) {
            if (PermissionHelper.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                this.e.add(permission);
            }
        }
        return this.e.isEmpty();
    }
}

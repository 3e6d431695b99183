/*
 * Turns a button press on a permission dialog into the next step for that dialog's kind. Depending
 * on the kind, it makes a runtime permission request through PermissionHelper, opens a settings
 * screen, or does nothing more. The request codes 1001, 1002 and 1004 are what the activity's
 * permission result will carry back.
 */
package app.bridge;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import kr.or.alvelio.hanbang.MainActivity;
import permissions.PermissionHelper;

/**
 * The permission dialogs' buttons; every kind dismisses. OK kinds: 19 and 21 ask for location, 7
 * and 9 for the microphone, 10 and 15 for storage; 1, 12 and 17 open the app's settings; 3 and 5
 * open location settings. The cancel kinds only dismiss.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final JsBridge bridge;
    public final AlertDialog dialog;
    public final int kind;

    public DialogClickListener(JsBridge bridge, AlertDialog dialog, int kind) {
        this.bridge = bridge;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes first, so the dialog is gone whether the kind then asks, opens a
        // screen or does nothing.
        this.dialog.dismiss();
        MainActivity activity = this.bridge.activity;
        switch (this.kind) {
            case 19:
            case 21:
                PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
                break;
            case 7:
            case 9:
                PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1002);
                break;
            case 10:
            case 15:
                // From SDK 33, image reads need READ_MEDIA_IMAGES; below that, the storage write
                // permission is asked for instead, under the same request code 1004.
                String storage = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
                PermissionHelper.requestPermissions(activity, new String[]{storage}, 1004);
                break;
            case 1:
            case 12:
            case 17:
                // The package URI points the details screen at this app rather than at the list of
                // all apps.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
                break;
            case 3:
            case 5:
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            // Any kind not listed, the cancel kinds included, stops after the dismiss.
            default:
                break;
        }
    }
}

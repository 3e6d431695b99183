/*
 * Shared helpers for the Robolectric tests: launch builds MainActivity from the package's launcher
 * intent with the camera permission already granted, idle runs the main looper's pending work, and
 * the dialog helpers read and click views inside the most recently shown AlertDialog. The dialog
 * helpers need a dialog to have been shown first.
 */
package kr.or.alvelio.hanbang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: the app launched as Android launches it, and the latest hanbang_confirm dialog. */
final class TestApp {
    /**
     * Only static helpers; no instances.
     */
    private TestApp() {
    }

    /** Launches MainActivity from its launcher intent, with extras, the launch permission granted. */
    static MainActivity launch(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup, so the activity starts as though the user had already allowed the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null argument launches with the plain launcher intent.
        if (extras != null) {
            launcher.putExtras(extras);
        }
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String dialogText() {
        // Fails with a NullPointerException if the latest dialog lacks the onJsConfirmTextView
        // view.
        return ((TextView) dialog().findViewById(R.id.onJsConfirmTextView)).getText().toString();
    }

    static void click(int buttonId) {
        dialog().findViewById(buttonId).performClick();
    }
}

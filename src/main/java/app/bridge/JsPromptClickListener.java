/*
 * Click handler with two modes chosen by the constructor. Built with a JsPromptResult, it cancels
 * that prompt and closes the dialog. Built with an Activity, it closes the dialog and shuts the
 * app down.
 */
package app.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;

public final class JsPromptClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final Object target;

    /**
     * Fixes kind at 2, which onClick treats as the exit path, with target holding the Activity.
     */
    public JsPromptClickListener(AlertDialog dialog, Activity activity) {
        this.kind = 2;
        this.dialog = dialog;
        this.target = activity;
    }

    /**
     * Only kinds 0 and 1 treat target as a JsPromptResult; any other kind passed here reaches the
     * exit path, where the cast to Activity fails.
     */
    public JsPromptClickListener(JsPromptResult result, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.target = result;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
            case 1:
                ((JsPromptResult) this.target).cancel();
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                Activity activity = (Activity)this.target;
                // finish ends the activity, moveTaskToBack hides its task, and killProcess then
                // stops the whole process, so no code after it runs.
                activity.finish();
                activity.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }
}

/*
 * Click handler for a dialog button that settles a pending JavaScript dialog result and then
 * closes the dialog.
 */
package app.bridge;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;

public final class DialogConfirmListener implements View.OnClickListener {
     public final int kind;
     public final JsResult result;
     public final AlertDialog dialog;

    public DialogConfirmListener(JsResult result, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Kinds 0 and 1 behave the same and confirm; any other kind cancels. The result is settled
        // before the dismiss on every path, so the page's waiting dialog call gets its answer.
        switch (this.kind) {
            case 0:
               this.result.confirm();
               this.dialog.dismiss();
               break;
            case 1:
               this.result.confirm();
               this.dialog.dismiss();
               break;
            default:
               this.result.cancel();
               this.dialog.dismiss();
               break;
        }
    }
}

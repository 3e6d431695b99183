/*
 * Settles a JavaScript confirm dialog when one of its buttons is clicked, using the kind chosen at
 * construction. Some kinds also clear the activity's locationUrl after confirming.
 */
package app.bridge;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;

import kr.or.alvelio.hanbang.MainActivity;

/**
 * Kinds 0 and 7 confirm. Kinds 2, 3 and 5 confirm and clear locationUrl. Kinds 1, 4, 6 and any other
 * value cancel. Every path dismisses the dialog.
 */
public final class JsConfirmClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The MainActivity is two levels down: holder's owner is itself an ActivityHolder, and that
     * one's owner is the activity, so the clearing kinds cast twice.
     */
    public final ActivityHolder holder;
    public final JsResult result;
    public final AlertDialog dialog;

    public JsConfirmClickListener(ActivityHolder holder, JsResult result, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
            case 7:
                this.result.confirm();
                this.dialog.dismiss();
                break;
            case 1:
                this.result.cancel();
                this.dialog.dismiss();
                break;
            // Kind 2 runs the same steps as kinds 3 and 5: confirm, set the activity's locationUrl
            // to null, then dismiss.
            case 2:
                this.result.confirm();
                ((MainActivity)((ActivityHolder)this.holder.owner).owner).locationUrl = null;
                this.dialog.dismiss();
                break;
            case 3:
            case 5:
                this.result.confirm();
                ((MainActivity)((ActivityHolder)this.holder.owner).owner).locationUrl = null;
                this.dialog.dismiss();
                break;
            // The cancelling kinds never read holder, so they work even if it is null; the
            // clearing kinds need both casts to succeed.
            case 4:
            case 6:
            default:
                this.result.cancel();
                this.dialog.dismiss();
                break;
        }
    }
}

/*
 * Shows a modal one-button dialog with a fixed message over the activity of the TimeoutTask that
 * ran it.
 */
package app.bridge;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import kr.or.alvelio.hanbang.MainActivity;
import kr.or.alvelio.hanbang.R;

/** Kind 14: a page load timed out; the dialog's OK closes the app. */
public final class TimeoutDialogTask implements Runnable {
    public final int kind;
    public final Object target;

    public TimeoutDialogTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be a TimeoutTask; anything else fails this cast with a ClassCastException.
        MainActivity activity = ((TimeoutTask) this.target).activity;
        View home = activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
        ((TextView) home.findViewById(R.id.onJsConfirmTextView)).setText("네트워크 연결이 원활하지 않습니다.\n앱을 종료합니다.");
        // With the cancel button gone and cancelling turned off, only the OK listener can end this
        // dialog.
        home.findViewById(R.id.cancle_btn).setVisibility(View.GONE);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(home).setCancelable(false).create();
        dialog.show();
        home.findViewById(R.id.ok_btn).setOnClickListener(new JsPromptClickListener(dialog, activity));
    }
}

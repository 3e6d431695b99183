package common;

import android.view.View;

import kr.or.alvelio.hanbang.MainActivity;

/** Kind 6: the home-close button; closes the current popup window, as back does, and hides itself. */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ClickHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.windowMap.isEmpty()) {
            this.activity.onBackPressed();
        }
        this.activity.homeCloseButton.setVisibility(View.GONE);
    }
}

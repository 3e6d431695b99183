/*
 * Timer task that, when it fires on the timer's thread, posts a kind 14 TimeoutDialogTask to the
 * activity's web view so that work runs on the UI thread.
 */
package app.bridge;

import java.util.TimerTask;

import kr.or.alvelio.hanbang.MainActivity;

public final class TimeoutTask extends TimerTask {
    public final MainActivity activity;
    
    public TimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.webView.post(new TimeoutDialogTask(14, this));
    }
}

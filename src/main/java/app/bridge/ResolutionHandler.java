/*
 * Receives an ActivityResult from a task callback and, depending on kind, starts its resolution
 * flow on the activity through ResolutionLauncher. onResult casts whatever arrives and passes it
 * to handleUpdateInfo.
 */
package app.bridge;

import android.content.IntentSender;

import kr.or.alvelio.hanbang.MainActivity;

import tasks.ResultCallback;
import update.ActivityResult;
import update.AuthSupport;
import update.ResolutionLauncher;

public final class ResolutionHandler implements ResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ResolutionHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void handleUpdateInfo(ActivityResult launchResult) {
        switch (this.kind) {
            case 0:
                // Kind 0 launches only when status is 2 and resolve with AuthSupport's default
                // options returns non-null. Any exception from the launch is printed and
                // swallowed.
                if (launchResult.status == 2 && launchResult.resolve(AuthSupport.defaultOptions()) != null) {
                    try {
                        ResolutionLauncher.launch(launchResult, this.activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Other kinds launch only on status 3 and catch just
                // IntentSender.SendIntentException; other exceptions from the launch reach the
                // caller.
                if (launchResult.status == 3) {
                    try {
                        ResolutionLauncher.launch(launchResult, this.activity);
                    } catch (IntentSender.SendIntentException e2) {
                        e2.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(Object result) {
        // A result that is not an ActivityResult throws ClassCastException here, before
        // handleUpdateInfo runs.
        handleUpdateInfo((ActivityResult) result);
    }
}

package listen;

import app.bridge.ResolutionHandler;

import kr.or.alvelio.hanbang.MainActivity;

import tasks.ResultCallback;
import update.ActivityResult;

/** Kind 24: after a failed update, launches the update again while one is still available. */
public final class UpdateListener implements ResultCallback {
    public final int kind;
    public final MainActivity activity;

    public UpdateListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        new ResolutionHandler(this.activity, 0).handleUpdateInfo((ActivityResult) result);
    }
}

package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kr.or.alvelio.hanbang.MainActivity;

/** Kind 3: the DOWNLOAD_COMPLETE receiver; tells the user that the file in pendingTarget is done. */
public final class ActivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final MainActivity activity;

    public ActivityReceiver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(this.activity, "다운로드가 완료되었습니다.\n" + this.activity.pendingTarget, Toast.LENGTH_LONG).show();
    }
}

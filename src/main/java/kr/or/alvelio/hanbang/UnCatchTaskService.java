/*
 * Started, unbindable service whose onTaskRemoved does nothing when the app's task is removed.
 */
package kr.or.alvelio.hanbang;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UnCatchTaskService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
    }
}

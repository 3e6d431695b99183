package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Makes the "hanbang" channel that push notifications are posted on, once a process. */
public final class ChannelSupport {
    public static final String CHANNEL_ID = "hanbang";
    public static NotificationChannel channel;

    private ChannelSupport() {
    }

    public static synchronized void prepare() {
        if (channel == null) {
            channel = new NotificationChannel(CHANNEL_ID, "한방 알림", NotificationManager.IMPORTANCE_HIGH);
        }
    }
}

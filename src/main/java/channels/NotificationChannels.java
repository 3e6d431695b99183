package channels;

import android.app.NotificationChannel;
import android.graphics.Color;

import push.ChannelSupport;

/** The push channel as it is registered: prepared by ChannelSupport, with its description, light and vibration. */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static NotificationChannel create() {
        NotificationChannel channel = ChannelSupport.channel;
        channel.setDescription("한방 푸시 알림");
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        channel.enableVibration(true);
        return channel;
    }
}

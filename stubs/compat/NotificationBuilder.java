// Stand-in for AndroidX, not served here under this name.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for AndroidX's notification builder: gathers the fields the app sets and builds a
 * framework notification on the given channel. notification carries the small icon.
 */
public final class NotificationBuilder {
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Notification notification = new Notification();
    public CharSequence titleText;
    public CharSequence bodyText;
    public int color;
    public PendingIntent pendingIntent;
    BigPictureStyle style;
    private final Context context;
    private final String channelId;
    private boolean autoDismiss;
    private Bitmap bitmap;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Text cut to the length a notification keeps. */
    public static CharSequence toText(CharSequence text) {
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(this.context, this.channelId)
                .setSmallIcon(this.notification.icon)
                .setContentTitle(this.titleText)
                .setContentText(this.bodyText)
                .setAutoCancel(this.autoDismiss)
                .setColor(this.color)
                .setContentIntent(this.pendingIntent)
                .setLargeIcon(this.bitmap);
        if (this.style != null) {
            builder.setStyle(this.style.toPlatform());
        }
        return builder.build();
    }
}

/*
 * Turns incoming push data messages into system notifications that open MainActivity.
 * onMessageReceived reads title, body, sub texts, a color name, an optional image URL and an
 * opaque data payload from the message's data map. It builds a notification on the "hanbang"
 * channel, optionally downloads the image for a big-picture style, and posts the notification
 * under an id derived from the current time. New tokens are only logged.
 */
package kr.or.alvelio.hanbang;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import channels.NotificationChannels;

import com.google.firebase.messaging.FirebaseMessagingService;

import compat.BigPictureStyle;
import compat.NotificationBuilder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import push.ChannelSupport;
import push.PushMessage;

public class HanbangFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onNewToken(String str) {
        Log.d("\ub274 \ud1a0\ud070", "onNewToken Refreshed token");
    }

    @Override
    public final void onMessageReceived(PushMessage message) {
        String subTitle = message.getData().getOrDefault("subTitle", null);
        String subContent = message.getData().getOrDefault("subContent", null);
        String colorName = message.getData().getOrDefault("color", null);
        String imageUrl = message.getData().getOrDefault("imageUrl", null);
        String data = message.getData().getOrDefault("data", null);
        String title = message.getData().getOrDefault("title", null);
        String body = message.getData().getOrDefault("body", null);
        int color = 0;
        // Only the eleven listed names are recognized; a missing, empty or unknown name leaves
        // color at 0.
        if (colorName != null && !colorName.equals("")) {
            switch (colorName) {
                case "RED":
                    color = Color.RED;
                    break;
                case "LTGRAY":
                    color = Color.LTGRAY;
                    break;
                case "MAGENTA":
                    color = Color.MAGENTA;
                    break;
                case "YELLOW":
                    color = Color.YELLOW;
                    break;
                case "DKGRAY":
                    color = Color.DKGRAY;
                    break;
                case "BLUE":
                    color = Color.BLUE;
                    break;
                case "BLACK":
                    color = Color.BLACK;
                    break;
                case "WHITE":
                    color = Color.WHITE;
                    break;
                case "GREEN":
                    color = Color.GREEN;
                    break;
                case "CYAN":
                    color = Color.CYAN;
                    break;
                case "GRAY":
                    color = Color.GRAY;
                    break;
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, which then gets the payload in
        // onNewIntent instead of onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The raw data string is passed on untouched; MainActivity parses it as JSON.
        if (data != null) {
            intent.putExtra("extensionData", data);
        }
        // The cast keeps the low 32 bits of the millisecond clock, so the value may be negative.
        // It serves as both the PendingIntent request code and the notification id, so messages
        // arriving in different milliseconds neither replace each other's notification nor share a
        // PendingIntent.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder builder = new NotificationBuilder(this, "hanbang");
        builder.notification.icon = R.mipmap.ic_hanbang_main_logo_foreground;
        builder.bodyText = NotificationBuilder.toText(body);
        builder.titleText = NotificationBuilder.toText(title);
        builder.setAutoDismiss(true);
        builder.color = color;
        builder.pendingIntent = pendingIntent;
        // The image is fetched synchronously on the calling thread; any I/O failure is only
        // printed, and the notification is still posted without a picture.
        if (imageUrl != null && !imageUrl.equals("")) {
            try {
                URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                Bitmap bitmap;
                try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
                    // decodeStream returns null for data it cannot decode, which leaves the
                    // picture icon null below.
                    bitmap = BitmapFactory.decodeStream(in);
                }
                builder.setBitmap(bitmap);
                BigPictureStyle style = new BigPictureStyle(builder);
                IconCompat icon;
                if (bitmap == null) {
                    icon = null;
                } else {
                    icon = new IconCompat(1);
                    icon.bitmap = bitmap;
                }
                style.picture = icon;
                style.subTitle = NotificationBuilder.toText(subTitle);
                style.subContent = NotificationBuilder.toText(subContent);
                // The sub content and alternate icon are flagged as set even when their values are
                // null.
                style.subContentSet = true;
                style.alternateIcon = null;
                style.alternateIconSet = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        // Notification channels exist only from API 26, so on those versions the channel is
        // created before posting.
        if (Build.VERSION.SDK_INT >= 26) {
            ChannelSupport.prepare();
            notificationManager.createNotificationChannel(NotificationChannels.create());
        }
        notificationManager.notify(notificationId, builder.build());
    }
}

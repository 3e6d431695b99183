/*
 * Tests the push path with Robolectric: the installation's FCM token, topic subscription through
 * the page bridge, the notification a received message becomes, and what a tap on it opens. Most
 * message tests go through deliver, which hands the messaging service a receive intent and returns
 * the first notification it posts. The notification tests then feed the saved tap intent, or
 * hand-built intents, to a running MainActivity and read the JavaScript callback URL its WebView
 * last loaded. The last test checks from the manifest and the service itself that
 * UnCatchTaskService keeps running after its task is removed and cannot be bound.
 */
package kr.or.alvelio.hanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.bridge.JsBridge;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.TopicsSubscriber;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Arguments are read as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException when the last key has no partner.
     */
    private static Notification deliver(String... extras) throws Exception {
        Intent message = new Intent(FirebaseMessagingService.ACTION_RECEIVE);
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so that entry 0 below is the one this message produced, not
        // one left from a previous call.
        manager.cancelAll();
        Robolectric.buildService(HanbangFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Waits up to 200 × 25 ms = 5 s for the service to post something; if nothing appears,
        // get(0) on the empty list fails the test.
        for (int i = 0; i < 200 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(25);
        }
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void tokenIsTheInstallsOwn() throws Exception {
        MainActivity first = TestApp.launch(null);
        // Submitting an empty task and waiting on it, then idling the main looper, gives the token
        // lookup time to finish before the bridge is read.
        FirebaseMessaging.getInstance().executor.submit(() -> { }).get();
        TestApp.idle();
        String token = ((JsBridge) shadowOf(first.webView).getJavascriptInterface("android")).getFcmPushToken();
        assertEquals(FirebaseMessaging.getInstance().blockingGetToken(), token);
        MainActivity second = TestApp.launch(null);
        FirebaseMessaging.getInstance().executor.submit(() -> { }).get();
        TestApp.idle();
        // A second launch in the same process is expected to hold the same token the bridge
        // reported for the first.
        assertEquals(token, second.pushToken);
    }

    @Test
    public void topicsAreSubscribedUnsubscribedAndReported() {
        JsBridge bridge = (JsBridge) shadowOf(TestApp.launch(null).webView).getJavascriptInterface("android");
        // The subscriber comes from the messaging instance's task, so topics() shows what the
        // bridge calls actually changed.
        TopicsSubscriber subscriber = (TopicsSubscriber) FirebaseMessaging.getInstance().topicsSubscriberTask.getResult();
        bridge.fcmTopicSubscribe("notice");
        TestApp.idle();
        assertTrue(subscriber.topics().contains("notice"));
        bridge.fcmTopicUnSubscribe("notice");
        TestApp.idle();
        assertFalse(subscriber.topics().contains("notice"));
        bridge.fcmTopicSubscribe("no spaces");
        TestApp.idle();
        // Index 2 is the third log under the tag, after the subscribe and unsubscribe entries; a
        // topic containing a space must be logged as failed.
        assertEquals("subscribe failed", ShadowLog.getLogsForTag("FCM topic").get(2).msg);
    }

    @Test
    public void messageIsNotifiedAndItsTapOpensThePage() throws Exception {
        // Extras mirror FCM data fields; the colour is given by name and must resolve to
        // Color.RED.
        Notification posted = deliver("title", "공지", "body", "새 글", "color", "RED", "data", "{\"no\":5}");
        assertEquals("hanbang", posted.getChannelId());
        assertEquals("공지", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("새 글", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Color.RED, posted.color);
        // The content intent must target MainActivity and carry the message's data field unchanged
        // as extensionData.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"no\":5}", tap.getStringExtra("extensionData"));

        // A separate running activity receives the tap through onNewIntent, the way a tap reaches
        // an app that is already open.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        running.newIntent(tap);
        assertEquals("javascript:notiUrlWindowOpen_callBack('{\"no\":5}')", shadowOf(running.get().webView).getLastLoadedUrl());
        // Data that is not valid JSON still triggers the callback, but with an empty object in its
        // place.
        running.newIntent(new Intent().putExtra("extensionData", "{broken"));
        assertEquals("javascript:notiUrlWindowOpen_callBack('{}')", shadowOf(running.get().webView).getLastLoadedUrl());
        // A shareUrl extra is wrapped as {"url": ...} and sent to a different callback.
        running.newIntent(new Intent().putExtra("shareUrl", "share-9"));
        assertEquals("javascript:shareUrlWindowOpen_callBack('{\"url\":\"share-9\"}')", shadowOf(running.get().webView).getLastLoadedUrl());
    }

    @Test
    public void messageFieldsColourNamesAndPictureRules() throws Exception {
        // With only a colour name that is not resolved, the color stays 0, there is no title and
        // the tap intent carries no extensionData.
        Notification bare = deliver("color", "PURPLE");
        assertEquals(0, bare.color);
        assertNull(bare.extras.getString(Notification.EXTRA_TITLE));
        assertNull(shadowOf(bare.contentIntent).getSavedIntent().getStringExtra("extensionData"));

        // An image URL that cannot be read still yields a notification with the title, only
        // without summary text.
        Notification noPicture = deliver("title", "t", "imageUrl", "file:///no/such/picture.png");
        assertEquals("t", noPicture.extras.getString(Notification.EXTRA_TITLE));
        assertNull(noPicture.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));

        // A real 4×4 PNG on disk, passed as a file URI, makes the service use the picture layout
        // with subTitle as the big title and subContent as the summary.
        File picture = File.createTempFile("push", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Notification withPicture = deliver("imageUrl", picture.toURI().toString(), "subTitle", "큰 제목", "subContent", "요약");
        assertEquals("큰 제목", withPicture.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("요약", withPicture.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertNotNull(withPicture.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void unCatchTaskServiceOutlivesTheTask() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, UnCatchTaskService.class), 0);
        // A zero FLAG_STOP_WITH_TASK bit means the manifest does not stop the service when the
        // user removes the task.
        assertEquals(0, info.flags & ServiceInfo.FLAG_STOP_WITH_TASK);
        assertNull(Robolectric.buildService(UnCatchTaskService.class).create().get().onBind(null));
    }
}

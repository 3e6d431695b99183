// Stand-in for Firebase Cloud Messaging, not served here under this name.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import push.PushMessage;

/**
 * Stand-in for Firebase Cloud Messaging's service. As the messaging client does, it takes each
 * delivered intent on a worker thread: a message (RECEIVE) goes to onMessageReceived with the
 * intent's extras as its data, a new token (NEW_TOKEN) to onNewToken; any other start only ends.
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public abstract void onMessageReceived(PushMessage message);

    public abstract void onNewToken(String token);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.worker.execute(() -> {
            String action = intent == null ? null : intent.getAction();
            if (ACTION_RECEIVE.equals(action)) {
                onMessageReceived(new PushMessage(intent.getExtras()));
            } else if (ACTION_NEW_TOKEN.equals(action)) {
                onNewToken(intent.getStringExtra("token"));
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

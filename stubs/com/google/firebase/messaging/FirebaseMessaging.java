// Stand-in for Firebase Cloud Messaging, not served here under this name.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import work.QueuedTask;

/**
 * Stand-in for Firebase Cloud Messaging's client. No Firebase server is reached: the token is made
 * on the device once and kept for the install, and topics are kept on the device by the
 * subscriber that topicsSubscriberTask completes with. executor is the client's own.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final QueuedTask topicsSubscriberTask = new QueuedTask();
    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        this.store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        this.topicsSubscriberTask.setResult(new TopicsSubscriber(this.store));
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(ActivityThread.currentApplication());
        }
        return instance;
    }

    /** The install's token, made on first use. */
    public synchronized String blockingGetToken() {
        String token = this.store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            this.store.edit().putString("token", token).commit();
        }
        return token;
    }
}

// Stand-in for Firebase Cloud Messaging, not served here under this name.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import s2.p_2;

/**
 * Stand-in for Firebase Cloud Messaging's client. No Firebase server is reached: the token is made
 * on the device once and kept for the install, and topics are kept on the device by the
 * subscriber that h completes with. f is the client's own executor.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final ExecutorService f = Executors.newSingleThreadExecutor();
    public final p_2 h = new p_2();
    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        this.store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        this.h.setResult(new TopicsSubscriber(this.store));
    }

    public static synchronized FirebaseMessaging c() {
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

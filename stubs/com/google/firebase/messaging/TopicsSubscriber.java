// Stand-in for Firebase Cloud Messaging, not served here under this name.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for the messaging client's topic subscriber: the subscribed topics, kept on the device.
 * A topic name outside the service's pattern is refused.
 */
public final class TopicsSubscriber {
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    private final SharedPreferences store;

    TopicsSubscriber(SharedPreferences store) {
        this.store = store;
    }

    public synchronized Set<String> topics() {
        return new HashSet<>(this.store.getStringSet("topics", new HashSet<>()));
    }

    public synchronized void subscribe(String topic) {
        Set<String> topics = topics();
        topics.add(checked(topic));
        this.store.edit().putStringSet("topics", topics).commit();
    }

    public synchronized void unsubscribe(String topic) {
        Set<String> topics = topics();
        topics.remove(checked(topic));
        this.store.edit().putStringSet("topics", topics).commit();
    }

    private static String checked(String topic) {
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        return topic;
    }
}

// Stand-in for Firebase Cloud Messaging, not served here under this name.
package com.google.firebase.messaging;

import work.ResultTask;

/**
 * Stand-in for the messaging client's topic operation: kind 1 subscribes the topic, 0 unsubscribes
 * it, on the subscriber that the source task holds.
 */
public final class TopicOperation {
    public final String topic;
    public final int kind;

    public TopicOperation(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    public Object then(ResultTask source) {
        TopicsSubscriber subscriber = (TopicsSubscriber) source.getResult();
        if (this.kind == 1) {
            subscriber.subscribe(this.topic);
        } else {
            subscriber.unsubscribe(this.topic);
        }
        return null;
    }
}

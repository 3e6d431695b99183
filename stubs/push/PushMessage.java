// Stand-in for Firebase Cloud Messaging, not served here under this name.
package push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase's received message: its data is every text extra of the delivered intent. */
public final class PushMessage {
    private final Map<String, String> data = new HashMap<>();

    public PushMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    this.data.put(key, (String) value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return this.data;
    }
}

// Stand-in for Firebase Cloud Messaging, not served here under this name.
package holder;

import java.util.HashMap;

/** Stand-in for the map type that Firebase's message data comes in. */
public final class ActivityHolder extends HashMap<String, String> {
}

package app.bridge;

import android.webkit.WebChromeClient;

/**
 * A chrome client that knows what it belongs to: the main window's owner is the MainActivity, a
 * popup's owner is the main window's client.
 */
public class ActivityHolder extends WebChromeClient {
    public final Object owner;

    public ActivityHolder(Object owner) {
        this.owner = owner;
    }
}

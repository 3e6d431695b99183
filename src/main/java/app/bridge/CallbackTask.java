/*
 * Hands a JSON payload back to the page in the activity's web view by loading a javascript: URL
 * that calls one of four page functions. It is a Runnable so the caller can post it to the UI
 * thread, as LocationUpdateListener does with kind 0. The kind fixed at construction picks the
 * function, and quote escapes the payload so it fits inside the single-quoted argument.
 */
package app.bridge;

import kr.or.alvelio.hanbang.MainActivity;

import org.json.JSONObject;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final JSONObject payload;

    public CallbackTask(MainActivity activity, JSONObject payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    // Escapes the JSON text for use inside a single-quoted JavaScript string.
    private static String quote(JSONObject object) {
        return String.valueOf(object).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void run() {
        // Kinds 0, 1 and 2 each map to their own callback; any other value, negative ones
        // included, goes to the sign-in callback.
        switch (this.kind) {
            case 0:
                this.activity.webView.loadUrl("javascript:locationInfoFromApp_callBack('" + quote(this.payload) + "')");
                break;
            case 1:
                this.activity.webView.loadUrl("javascript:notiUrlWindowOpen_callBack('" + quote(this.payload) + "')");
                break;
            case 2:
                this.activity.webView.loadUrl("javascript:shareUrlWindowOpen_callBack('" + quote(this.payload) + "')");
                break;
            default:
                this.activity.webView.loadUrl("javascript:signInGoogle_callBack('" + quote(this.payload) + "')");
                break;
        }
    }
}

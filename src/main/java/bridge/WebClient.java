/*
 * Watches each page load of the WebView it is attached to. Navigation to non-web schemes is handed
 * out as an intent. Each page start arms a fresh timeout on a shared daemon timer, and each page
 * finish disarms it. After a finish, any pending extension or share data is posted to the page
 * through CallbackTask and then cleared.
 */
package bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.CallbackTask;
import app.bridge.TimeoutTask;

import java.net.URISyntaxException;
import java.util.Timer;

import kr.or.alvelio.hanbang.MainActivity;

/**
 * Keeps http(s) pages in the WebView and hands every other scheme to Android. A page that has not
 * finished loading within PAGE_TIMEOUT_MS runs a TimeoutTask. Once a page has loaded, the launch
 * extras that onCreate kept go to the page, each once.
 */
public final class WebClient extends WebViewClient {
    public static final long PAGE_TIMEOUT_MS = 30000L;
    /**
     * One daemon timer thread serves all clients and does not keep the process alive; TimeoutTask
     * runs on it, off the UI thread.
     */
    private static final Timer TIMER = new Timer("page-load-timeout", true);

    public final MainActivity activity;
    public TimeoutTask timeoutTask;

    public WebClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // false lets the WebView load web pages itself.
            return false;
        }
        try {
            // intent: URIs are parsed into the intent they describe; any other scheme, such as
            // tel:, is opened as a view.
            Intent intent = "intent".equals(uri.getScheme())
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            Log.w("WebClient", "No app takes " + uri, e);
        }
        // true is returned even on failure, so the WebView never tries to load the scheme itself;
        // the failure is only logged.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A cancelled timer task cannot be scheduled again, so each start stops the old task and
        // makes a new TimeoutTask.
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
        }
        this.timeoutTask = new TimeoutTask(this.activity);
        TIMER.schedule(this.timeoutTask, PAGE_TIMEOUT_MS);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
        }
        if (this.activity.extensionData != null) {
            // The field is cleared right after posting, so a later page finish does not send the
            // same data twice; the task already holds the value.
            this.activity.runOnUiThread(new CallbackTask(this.activity, this.activity.extensionData, 1));
            this.activity.extensionData = null;
        }
        if (this.activity.shareData != null) {
            this.activity.runOnUiThread(new CallbackTask(this.activity, this.activity.shareData, 2));
            this.activity.shareData = null;
        }
    }
}

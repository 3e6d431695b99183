/*
 * Handles the browser-side requests of the main WebView and of every popup it opens.
 * onCreateWindow builds a popup WebView, lays it over the frame and records it in the activity's
 * windowMap under a new id that becomes currentWindowId. onCloseWindow undoes that and makes the
 * newest remaining id current. Page dialogs are inflated from one confirm layout and shown
 * non-cancelable, with button listeners chosen by whether this client is the main one. File inputs
 * park their callback on the activity for the result of request code 1.
 */
package bridge;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.bridge.ActivityHolder;
import app.bridge.DialogConfirmListener;
import app.bridge.DownloadStartListener;
import app.bridge.JsConfirmClickListener;
import app.bridge.JsPromptClickListener;

import kr.or.alvelio.hanbang.MainActivity;
import kr.or.alvelio.hanbang.R;

/**
 * Kind 1 is the main window's chrome client, owned by the MainActivity; kind 2 a popup's, owned by
 * the main window's client. It answers file inputs (request code 1), window.open and
 * window.close, the page's alert, confirm and prompt, and geolocation prompts.
 */
public final class ChromeClient extends ActivityHolder {
    public final int kind;
    public final MainActivity activity;
    /** A popup's page client, whose pending load timeout ends with the window. */
    public WebClient webClient;

    public ChromeClient(int kind, Object owner) {
        super(owner);
        this.kind = kind;
        // A popup's owner is the main ChromeClient (see onCreateWindow), so its activity is copied
        // from there; an owner that is neither would fail the cast.
        this.activity = owner instanceof MainActivity ? (MainActivity) owner : ((ChromeClient) owner).activity;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Stored on the activity so the answer to request code 1 can reach the page; the page's
        // file input waits until this callback is called.
        this.activity.filePathCallback = callback;
        // An empty MediaStore row gives the camera a place to write its photo; the row's URI is
        // kept on the activity next to the callback.
        this.activity.cameraImageUri = this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, this.activity.cameraImageUri);
        // The chooser offers the page's own file intent and adds the camera capture as an extra
        // choice.
        Intent chooser = Intent.createChooser(params.createIntent(), null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        this.activity.startActivityForResult(chooser, 1);
        // true tells the WebView that this app will answer the callback.
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A popup opened from a popup is still owned by the main client, so ownership never nests
        // more than one level deep.
        ChromeClient main = this.kind == 1 ? this : (ChromeClient) this.owner;
        WebView popup = new WebView(this.activity);
        WebSettings settings = popup.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        ChromeClient popupClient = new ChromeClient(2, main);
        popupClient.webClient = new WebClient(this.activity);
        popup.setWebChromeClient(popupClient);
        popup.setWebViewClient(popupClient.webClient);
        popup.setDownloadListener(new DownloadStartListener(1, main));
        MainActivity.webViewFrame.addView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // pendingWindowId is incremented before use, so the first popup gets id 1 and each later
        // one the next number.
        this.activity.currentWindowId = ++this.activity.pendingWindowId;
        this.activity.windowMap.put(this.activity.currentWindowId, popup);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        // The opener's window.open gets this WebView through the transport; sendToTarget delivers
        // it, and returning true confirms that a window was made.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Only popups close; the main window stays.
        if (!this.activity.windowMap.values().remove(window)) {
            return;
        }
        MainActivity.webViewFrame.removeView(window);
        // The newest popup left becomes current again.
        this.activity.currentWindowId = 0;
        // The largest remaining id wins, or 0 when no popup is left: with 1, 2 and 3 open, closing
        // 3 makes 2 current, while closing 2 leaves 3.
        for (Object id : this.activity.windowMap.keySet()) {
            this.activity.currentWindowId = Math.max(this.activity.currentWindowId, (Integer) id);
        }
        // this is the closed popup's own client, so cancelling stops a late TimeoutTask for a page
        // that no longer exists; onCreateWindow sets webClient only on popup clients.
        if (this.webClient != null && this.webClient.timeoutTask != null) {
            this.webClient.timeoutTask.cancel();
        }
        // destroy comes last, after the view has left both the frame and the map.
        window.destroy();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        View home = inflate(message);
        // An alert has a single button, so cancel is hidden.
        home.findViewById(R.id.cancle_btn).setVisibility(View.GONE);
        AlertDialog dialog = show(home);
        // The main window and popups settle the JsResult through different listeners; kinds 0 and
        // 2 mark the alert's OK.
        home.findViewById(R.id.ok_btn).setOnClickListener(this.kind == 1
                ? new DialogConfirmListener(result, dialog, 0) : new JsConfirmClickListener(this, result, dialog, 2));
        // true means the app shows its own dialog; the page stays blocked until the result is
        // confirmed or cancelled.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        View home = inflate(message);
        AlertDialog dialog = show(home);
        // OK and cancel get their own kinds, 1 and 2 for the main window and 3 and 4 for popups,
        // so each button can be told apart.
        home.findViewById(R.id.ok_btn).setOnClickListener(this.kind == 1
                ? new DialogConfirmListener(result, dialog, 1) : new JsConfirmClickListener(this, result, dialog, 3));
        home.findViewById(R.id.cancle_btn).setOnClickListener(this.kind == 1
                ? new DialogConfirmListener(result, dialog, 2) : new JsConfirmClickListener(this, result, dialog, 4));
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        View home = inflate(message);
        AlertDialog dialog = show(home);
        // Both prompt buttons share one listener class, told apart by kind 0 for OK and 1 for
        // cancel.
        home.findViewById(R.id.ok_btn).setOnClickListener(new JsPromptClickListener(result, dialog, 0));
        home.findViewById(R.id.cancle_btn).setOnClickListener(new JsPromptClickListener(result, dialog, 1));
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Every origin's request is allowed; retain false means the choice is not stored, so the
        // next request comes through this method again.
        callback.invoke(origin, true, false);
    }

    private View inflate(String message) {
        View home = this.activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
        ((TextView) home.findViewById(R.id.onJsConfirmTextView)).setText(message);
        return home;
    }

    private AlertDialog show(View home) {
        // Non-cancelable, so back or a touch outside cannot close it; only its button listeners
        // can.
        AlertDialog dialog = new AlertDialog.Builder(this.activity).setView(home).setCancelable(false).create();
        dialog.show();
        return dialog;
    }
}

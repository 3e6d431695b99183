/*
 * Tests MainActivity's WebView behaviour through the ChromeClient and WebClient it installs: file
 * chooser, popup windows and the back key, page dialogs and their confirm listeners, downloads,
 * the page-load timeout, launch extras, URL routing and the home close button. A fresh activity is
 * launched before each test and the two clients are read back from its WebView. openPopup drives
 * onCreateWindow the way the WebView would, and request builds a minimal WebResourceRequest for
 * shouldOverrideUrlLoading. Most tests check their effect through the last URL loaded into a
 * WebView, the last started activity or the latest toast or dialog.
 */
package kr.or.alvelio.hanbang;

import static kr.or.alvelio.hanbang.TestApp.click;
import static kr.or.alvelio.hanbang.TestApp.dialog;
import static kr.or.alvelio.hanbang.TestApp.dialogText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.bridge.DialogConfirmListener;
import app.bridge.JsConfirmClickListener;
import app.bridge.TimeoutTask;

import bridge.ChromeClient;
import bridge.WebClient;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {
    /**
     * Set again before every test, so no test sees state from another.
     */
    private MainActivity activity;
    private ChromeClient chrome;
    private WebClient client;

    @Before
    public void launch() {
        activity = TestApp.launch(null);
        chrome = (ChromeClient) shadowOf(activity.webView).getWebChromeClient();
        client = (WebClient) shadowOf(activity.webView).getWebViewClient();
    }

    private WebView openPopup() {
        // The transport is the object onCreateWindow must fill with the new WebView; the Message
        // delivers it on the main looper.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        chrome.onCreateWindow(activity.webView, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        return transport.getWebView();
    }

    private static WebResourceRequest request(String url) {
        // Every method on this proxy returns the parsed Uri, so it serves only callers that ask
        // for getUrl; a method with another return type would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebViewJobsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void fileChooserAnswersThePhotoOrNothing() {
        List<Uri[]> answers = new ArrayList<>();
        // answers::add records each value the chooser callback receives, in order, so both results
        // below can be checked.
        chrome.onShowFileChooser(activity.webView, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started for result under request code 1, and its first extra initial
        // intent is a camera capture writing to cameraImageUri.
        assertEquals(1, chooser.requestCode);
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(activity.cameraImageUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // OK with null data must answer with the camera picture's URI; CANCELED must answer with
        // an empty array, not null.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{activity.cameraImageUri}, answers.get(0));
        assertEquals(0, answers.get(1).length);
    }

    @Test
    public void popupOpensClosesAndBackFollowsIt() {
        WebView popup = openPopup();
        // A new popup becomes the current window in windowMap and is added to the shared
        // webViewFrame.
        assertSame(popup, activity.windowMap.get(activity.currentWindowId));
        assertSame(MainActivity.webViewFrame, popup.getParent());

        WebClient popupClient = (WebClient) shadowOf(popup).getWebViewClient();
        popupClient.onPageStarted(popup, "http://127.0.0.1:8080/popup", null);
        // The popup's timeout task is kept so the test can later show that closing the popup
        // cancelled it.
        TimeoutTask pending = popupClient.timeoutTask;

        // Back while a popup is open asks the popup's page to close itself instead of navigating
        // the main page.
        activity.onBackPressed();
        assertEquals("javascript:window.close()", shadowOf(popup).getLastLoadedUrl());
        shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
        // cancel() returns false here because onCloseWindow has already cancelled the task.
        assertFalse(pending.cancel());
        assertTrue(activity.windowMap.isEmpty());
        assertNull(popup.getParent());
        // With no popups left, back is handed to the main page's webViewBack() function.
        activity.onBackPressed();
        assertEquals("javascript:webViewBack()", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void pageDialogsShowTheMessageAndAnswerThePage() {
        JsResult confirm = new JsResult(r -> { });
        chrome.onJsConfirm(activity.webView, "", "계속할까요?", confirm);
        assertEquals("계속할까요?", dialogText());
        // OK on a confirm dialog confirms the page's JsResult and dismisses the dialog.
        click(R.id.ok_btn);
        assertTrue(confirm.getResult());
        assertFalse(dialog().isShowing());

        JsPromptResult prompt = new JsPromptResult(r -> { });
        chrome.onJsPrompt(activity.webView, "", "이름?", "", prompt);
        click(R.id.ok_btn);
        // For a prompt, OK leaves the result unconfirmed.
        assertFalse(prompt.getResult());

        WebView popup = openPopup();
        activity.locationUrl = "http://127.0.0.1:8080/next";
        JsResult alert = new JsResult(r -> { });
        // An alert from a popup hides the cancel button, and its OK both confirms and clears
        // locationUrl.
        shadowOf(popup).getWebChromeClient().onJsAlert(popup, "", "저장했습니다", alert);
        assertEquals(View.GONE, dialog().findViewById(R.id.cancle_btn).getVisibility());
        click(R.id.ok_btn);
        assertTrue(alert.getResult());
        assertNull(activity.locationUrl);
    }

    @Test
    public void confirmListenersConfirmCancelOrClearTheLocationUrl() {
        ChromeClient popupClient = new ChromeClient(2, chrome);
        // Kinds 0 to 8 are each tried on a fresh result and dialog: 2, 3 and 5 confirm and clear
        // locationUrl, 0 and 7 confirm and keep it, and the rest keep it without confirming; every
        // kind dismisses the dialog.
        for (int kind = 0; kind <= 8; kind++) {
            activity.locationUrl = "kept";
            JsResult result = new JsResult(r -> { });
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            new JsConfirmClickListener(popupClient, result, dialog, kind).onClick(null);
            boolean clears = kind == 2 || kind == 3 || kind == 5;
            assertEquals("kind " + kind, clears || kind == 0 || kind == 7, result.getResult());
            assertEquals("kind " + kind, clears ? null : "kept", activity.locationUrl);
            assertFalse(dialog.isShowing());
        }
        // For DialogConfirmListener, kinds 0 and 1 confirm and kind 2 does not.
        for (int kind = 0; kind <= 2; kind++) {
            JsResult result = new JsResult(r -> { });
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            new DialogConfirmListener(result, dialog, kind).onClick(null);
            assertEquals(kind < 2, result.getResult());
        }
    }

    @Test
    public void downloadsAreEnqueuedUnderTheirNamesAndCompletionIsToasted() {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        // The quoted filename in the Content-Disposition header decides the saved name under the
        // external Download folder.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/r", "UA",
                "attachment; filename=\"report.pdf\"", "application/x-pdf", 10);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(folder + "report.pdf", activity.pendingTarget);

        // A completion broadcast must produce a toast naming the saved path.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        TestApp.idle();
        assertEquals("다운로드가 완료되었습니다.\n" + folder + "report.pdf", ShadowToast.getTextOfLatestToast());

        // The encoded name decodes to a/b\scan.pdf, and only the part after the last separator,
        // scan.pdf, is kept.
        shadowOf(openPopup()).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/s", "UA",
                "attachment; filename=\"a%2Fb%5Cscan.pdf\"", "application/pdf", 10);
        assertEquals(2, shadowOf(manager).getRequestCount());
        assertEquals(folder + "scan.pdf", activity.pendingTarget);
    }

    @Test
    public void downloadNameClashGetsATimestampAndAFailureIsShown() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        // An existing report.xlsx forces a new name for the same download.
        new File(folder, "report.xlsx").createNewFile();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/r", "UA",
                "attachment; filename=report.xlsx;", "application/vnd.ms-excel", 10);
        String name = new File(activity.pendingTarget).getName();
        // report().xlsx is exactly 13 characters, so a longer name has something between the
        // parentheses.
        assertTrue(name, name.startsWith("report(") && name.endsWith(").xlsx") && name.length() > 13);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A null Content-Disposition must leave pendingTarget empty, request no new permission and
        // show the failure toast.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/r", "UA", null, "application/pdf", 10);
        assertEquals("", activity.pendingTarget);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals("다운로드에 실패했습니다.", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the assertion below proves the popup's own download listener
        // showed a failure too.
        ShadowToast.reset();
        shadowOf(openPopup()).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/r", "UA", null, "application/pdf", 10);
        assertEquals("다운로드에 실패했습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slowPageShowsTheClosingDialogAndAFinishedPageCancelsIt() {
        String home = activity.getString(R.string.home_url);
        client.onPageStarted(activity.webView, home, null);
        TimeoutTask finished = client.timeoutTask;
        // Finishing the page cancels its timeout task, so the later cancel() returns false.
        client.onPageFinished(activity.webView, home);
        assertFalse(finished.cancel());

        client.onPageStarted(activity.webView, home, null);
        // Running the task directly stands in for the timeout expiring; the idle lets the dialog
        // it posts appear.
        client.timeoutTask.run();
        TestApp.idle();
        assertTrue(dialog().isShowing());
        // Cancelled so the task does not run again while OK is clicked.
        client.timeoutTask.cancel();
        click(R.id.ok_btn);
        // OK on the closing dialog finishes the activity and kills the process.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void launchExtrasReachThePageOnceAfterItLoads() {
        activity = TestApp.launch(new Intent().putExtra("extensionData", "{\"menu\":\"notice\"}"));
        // The launch extra reaches the page's callback on the first finished load.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "");
        assertEquals("javascript:notiUrlWindowOpen_callBack('{\"menu\":\"notice\"}')", shadowOf(activity.webView).getLastLoadedUrl());
        activity.webView.loadUrl("http://127.0.0.1:8080/next");
        // A second finished load must not repeat the callback, so the last URL stays the page just
        // loaded.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "");
        assertEquals("http://127.0.0.1:8080/next", shadowOf(activity.webView).getLastLoadedUrl());

        activity = TestApp.launch(new Intent().putExtra("shareUrl", "share-7"));
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "");
        assertEquals("javascript:shareUrlWindowOpen_callBack('{\"url\":\"share-7\"}')", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void webLinksStayAndOtherSchemesGoToAndroid() {
        // A web URL stays in the WebView and is not overridden.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://127.0.0.1:8080/a")));
        // A tel: link is overridden and opened as an ACTION_VIEW intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:0212345678")));
        Intent tel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("tel:0212345678", tel.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("intent://pay#Intent;scheme=kbbank;package=com.kbstar.kbbank;end")));
        assertEquals("com.kbstar.kbbank", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void homeCloseButtonClosesThePopupAndHides() {
        WebView popup = openPopup();
        activity.homeCloseButton.setVisibility(View.VISIBLE);
        // With a popup open, the close button asks the popup to close and then hides itself.
        activity.homeCloseButton.performClick();
        assertEquals("javascript:window.close()", shadowOf(popup).getLastLoadedUrl());
        assertEquals(View.GONE, activity.homeCloseButton.getVisibility());
    }
}

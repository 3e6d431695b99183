/*
 * Hosts the app's main WebView and bridges it to Android services. onCreate starts the in-app
 * update check, starts two services, builds Google sign-in options with the server client id, and
 * requests the Firebase push token. It then configures the WebView with a JavaScript bridge,
 * stores any launch payload from the intent extras, and either starts the WebView or first asks
 * for missing permissions. Results arrive later through onActivityResult, keyed by request code,
 * and through onRequestPermissionsResult, while new intents forward their payloads to the page via
 * CallbackTask. onResume and onPause must stay paired because they register and unregister the
 * download receiver.
 */
package kr.or.alvelio.hanbang;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import api.ApiFailure;

import auth.SignInApi;

import app.bridge.CallbackTask;
import bridge.ChromeClient;
import bridge.DebugConfig;
import app.bridge.DownloadStartListener;
import app.bridge.JsBridge;
import app.bridge.LocationUpdateListener;
import app.bridge.ResolutionHandler;
import bridge.WebClient;
import bridge.WebViewController;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;

import common.ActivityListener;
import common.ActivityReceiver;
import common.BaseActivity;
import common.ClickHandler;
import common.TaskRunnable;

import permissions.LaunchPermissions;
import permissions.PermissionHelper;

import errors.ApiErrors;

import guard.Guards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import listen.UpdateListener;

import module.AppModule;

import org.json.JSONException;
import org.json.JSONObject;

import setup.ActivitySetup;

import signin.SignInClient;
import signin.SignInResult;

import state.CallbackStore;
import state.StateStore;

import tasks.ListenerEntry;
import tasks.TaskExecutors;

import tool.SignInHelper;

import update.LauncherFactory;
import update.ResolutionLauncher;
import update.UpdateComponent;
import update.UpdateTask;

import work.ListenerExecutor;
import work.ResultTask;
import work.TaskSource;

public class MainActivity extends BaseActivity {
    /**
     * Both static instances are set to this in onCreate and are not cleared in onDestroy.
     */
    public static MainActivity activityInstance = null;
    public static MainActivity mainInstance = null;
    public static WebView mainWebView = null;
    public static FrameLayout webViewFrame = null;
    public static FrameLayout webViewImitationFrame = null;
    public final CallbackStore pendingCallbacks;
    public SignInClient signInClient;
    /**
     * Must be set before a file chooser result (request code 1) arrives, because onActivityResult
     * calls it unconditionally.
     */
    public ValueCallback filePathCallback;
    public ImageButton homeCloseButton;
    /**
     * While TRUE, onRequestPermissionsResult returns without starting the WebView.
     */
    public Boolean permissionDenied;
    public String pendingTarget;
    public long startTime;
    public ResolutionLauncher resolutionLauncher;
    public LaunchPermissions launchPermissions;
    /**
     * Returned as the single chosen file when the chooser result is OK but carries no intent.
     */
    public Uri cameraImageUri;
    public LocationManager locationManager;
    public final StateStore dialogHolder;
    public final WebViewController popupManager;
    public final WebViewController webViewBridge;
    public Boolean flagTrue;
    public Boolean flagFalse;
    public String initialPage;
    public Boolean extraFlag;
    public String locationUrl;
    /**
     * extensionData and shareData are set in onCreate only when the launch extras yield a
     * non-empty JSON object; otherwise they stay null.
     */
    public JSONObject extensionData;
    public JSONObject shareData;
    public int currentWindowId;
    public int pendingWindowId;
    public WebView webView;
    public WebView progressWebView;
    public String pushToken;
    public WebSettings webSettings;
    /**
     * Maps window ids to popup WebViews; onBackPressed treats a non-empty map as an open popup.
     */
    public final HashMap windowMap;
    public final ActivityReceiver downloadReceiver;
    public final LocationUpdateListener locationListener;

    public MainActivity() {
        this.dialogHolder = new StateStore();
        this.popupManager = new WebViewController();
        this.webViewBridge = new WebViewController();
        this.pendingCallbacks = new CallbackStore();
        this.permissionDenied = Boolean.FALSE;
        this.pendingTarget = "";
        this.startTime = 0L;
        this.flagTrue = Boolean.TRUE;
        this.flagFalse = Boolean.FALSE;
        this.initialPage = "depart";
        this.extraFlag = Boolean.FALSE;
        this.locationUrl = null;
        this.extensionData = null;
        this.shareData = null;
        this.windowMap = new HashMap();
        this.currentWindowId = 0;
        this.pendingWindowId = 0;
        this.downloadReceiver = new ActivityReceiver(3, this);
        this.locationListener = new LocationUpdateListener(this);
    }

    /**
     * Dispatches on request code: 0 and unknown codes are ignored, 55 is the update flow, 9001 is
     * Google sign-in, and 1 falls through to the file chooser handling at the end.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            return;
        }
        String str = null;
        if (requestCode != 1) {
            if (requestCode == 55) {
                // The toast is shown for every update-flow result, successful or not.
                Toast.makeText(this, "원활한 한방 사용을 위해 업데이트가 필요합니다.", Toast.LENGTH_LONG).show();
                if (resultCode != RESULT_OK) {
                    Log.d("앱 Update 실패 / 재 업데이트", "Update flow failed! Result code: " + resultCode);
                    // On failure the update info is requested again with a fresh listener, using
                    // the same enqueue-then-flush pattern as onCreate and onResume.
                    UpdateTask infoTask = this.resolutionLauncher.requestInfo();
                    UpdateListener updateListener = new UpdateListener(24, this);
                    ListenerExecutor executor = TaskExecutors.listenerExecutor;
                    infoTask.listeners.enqueue(new ListenerEntry(executor, updateListener));
                    infoTask.flush();
                    return;
                }
                return;
            }
            if (requestCode != 9001) {
                return;
            }
            SignInHelper signInHelper = SignInApi.helper;
            Status failedStatus = Status.RESULT_INTERNAL_ERROR;
            SignInResult signInResult;
            // The SignInResult is rebuilt from the intent. A present account means success
            // regardless of the status extra; otherwise the status extra is used, falling back to
            // an internal error when that extra or the whole intent is missing.
            if (intent == null) {
                signInResult = new SignInResult(null, failedStatus);
            } else {
                Status intentStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount intentAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                if (intentAccount != null) {
                    signInResult = new SignInResult(intentAccount, Status.RESULT_SUCCESS);
                } else {
                    Status status;
                    if (intentStatus == null) {
                        status = failedStatus;
                    } else {
                        status = intentStatus;
                    }
                    signInResult = new SignInResult(null, status);
                }
            }
            Status resultStatus = signInResult.status;
            GoogleSignInAccount resultAccount;
            ResultTask accountTask;
            // A non-positive status code means the sign-in succeeded
            if (resultStatus.statusCode <= 0 && (resultAccount = signInResult.account) != null) {
                accountTask = Guards.forAccount(resultAccount);
            } else {
                // Any other outcome becomes a task already failed with the ApiFailure built from
                // the status, so getResult below throws it into the catch.
                ApiFailure failure = ApiErrors.fromStatus(resultStatus);
                accountTask = new ResultTask();
                accountTask.setException(failure);
            }
            try {
                GoogleSignInAccount account = (GoogleSignInAccount) accountTask.getResult(ApiFailure.class);
                // A successful result with a null account sends nothing to the page.
                if (account != null) {
                    str = account.serverAuthCode;
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("authCode", str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success and failure both post selector 3 to the UI thread, so the page gets
                    // the same callback shape either way.
                    runOnUiThread(new CallbackTask(this, jSONObject, 3));
                    return;
                }
                return;
            } catch (ApiFailure e2) {
                Log.e("GoogleSignIn", "Google Sign-In failed", e2);
                JSONObject jSONObject2 = new JSONObject();
                try {
                    // str is still null here, and org.json's put removes a key given a null value,
                    // so the page receives an empty object on failure.
                    jSONObject2.put("authCode", str);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                runOnUiThread(new CallbackTask(this, jSONObject2, 3));
                return;
            }
        }
        // The callback is always completed, with an empty array when the chooser was cancelled, so
        // the WebView's pending file request is resolved.
        Uri[] uriArr = new Uri[0];
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                uriArr = new Uri[]{this.cameraImageUri};
            } else {
                uriArr = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            }
        }
        this.filePathCallback.onReceiveValue(uriArr);
    }

    /**
     * mainInstance is assigned before ActivitySetup.init receives it, and every WebView setting
     * and client is applied before the WebView is started at the end.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        UpdateComponent launcherComponent;
        super.onCreate(bundle);
        mainInstance = this;
        activityInstance = this;
        // Lazily builds the shared update component once per process under the class lock. The
        // application context is preferred so the component does not hold this activity, and the
        // activity is used only as a fallback.
        synchronized (LauncherFactory.class) {
            if (LauncherFactory.component == null) {
                Context applicationContext = getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = this;
                }
                LauncherFactory.component = new UpdateComponent(new AppModule(applicationContext));
            }
            launcherComponent = LauncherFactory.component;
        }
        ResolutionLauncher resolutionLauncher = (ResolutionLauncher) launcherComponent.managerProvider.get();
        this.resolutionLauncher = resolutionLauncher;
        // Requests app update info and queues ResolutionHandler mode 0 on the shared listener
        // executor; onResume queues mode 1 the same way.
        UpdateTask infoTask = resolutionLauncher.requestInfo();
        ResolutionHandler resolutionHandler = new ResolutionHandler(this, 0);
        ListenerExecutor executor = TaskExecutors.listenerExecutor;
        infoTask.listeners.enqueue(new ListenerEntry(executor, resolutionHandler));
        infoTask.flush();
        startService(new Intent(this, HanbangFirebaseMessagingService.class));
        startService(new Intent(this, UnCatchTaskService.class));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_main);
        ActivitySetup.init(mainInstance);
        // The sign-in options copy the default options' scopes, client id, account, domain,
        // extensions and session id, then add the email scope, the server client id and a scope
        // read from resources.
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        Guards.checkNotNull(googleSignInOptions);
        HashSet scopeSet = new HashSet(googleSignInOptions.scopes);
        String existingClientId = googleSignInOptions.serverClientId;
        Account account = googleSignInOptions.account;
        String hostedDomain = googleSignInOptions.hostedDomain;
        HashMap extensionMap = GoogleSignInOptions.copyExtensions(googleSignInOptions.extensions);
        String logSessionId = googleSignInOptions.logSessionId;
        String clientId = getString(R.string.server_client_id);
        Guards.checkNotEmpty(clientId);
        // Both checks fail if the default options already carry a different server client id, or
        // if the two reads of the resource disagree.
        Guards.checkState("two different server client ids provided", existingClientId == null || existingClientId.equals(clientId));
        scopeSet.add(GoogleSignInOptions.SCOPE_EMAIL);
        String serverClientId = getString(R.string.server_client_id);
        Guards.checkNotEmpty(serverClientId);
        Guards.checkState("two different server client ids provided", clientId == null || clientId.equals(serverClientId));
        Scope scope = new Scope(1, getString(R.string.google_scope_info));
        Scope[] scopeArr = new Scope[0];
        scopeSet.add(scope);
        scopeSet.addAll(Arrays.asList(scopeArr));
        // When the games scope is present, the lite games scope is dropped.
        if (scopeSet.contains(GoogleSignInOptions.SCOPE_GAMES)) {
            Scope scope2 = GoogleSignInOptions.SCOPE_GAMES_LITE;
            if (scopeSet.contains(scope2)) {
                scopeSet.remove(scope2);
            }
        }
        // The email scope was just added, so the set is non-empty and the OpenID scope is added
        // here.
        if (account == null || !scopeSet.isEmpty()) {
            scopeSet.add(GoogleSignInOptions.SCOPE_OPENID);
        }
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList(scopeSet), account, true, true, true, serverClientId, hostedDomain, extensionMap, logSessionId);
        this.signInClient = new SignInClient(this, signInOptions);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        TaskSource tokenSource = new TaskSource();
        // The runnable is handed to Firebase's own executor together with tokenSource, and
        // ActivityListener mode 21 is attached to that source's task.
        TaskRunnable tokenRunnable = new TaskRunnable(firebaseMessaging, 9, tokenSource);
        firebaseMessaging.executor.execute(tokenRunnable);
        tokenSource.task.addListener(new ActivityListener(21, this));
        this.locationManager = (LocationManager) activityInstance.getSystemService("location");
        this.webView = findViewById(R.id.webView);
        webViewFrame = findViewById(R.id.webview_frame);
        webViewImitationFrame = findViewById(R.id.webview_imitation_frame);
        WebSettings settings = this.webView.getSettings();
        this.webSettings = settings;
        settings.setBuiltInZoomControls(true);
        this.webSettings.setSupportZoom(true);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setGeolocationEnabled(true);
        this.webSettings.setSupportMultipleWindows(true);
        this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setDefaultTextEncodingName("UTF-8");
        this.webSettings.setDisplayZoomControls(false);
        // Pages may load local files, but JavaScript in a file URL may not read other file URLs.
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setAllowFileAccessFromFileURLs(false);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setUseWideViewPort(true);
        WebView webView = findViewById(R.id.progressWebView);
        this.progressWebView = webView;
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageButton imageButton = findViewById(R.id.btnHanbangHomeClose);
        this.homeCloseButton = imageButton;
        imageButton.setOnClickListener(new ClickHandler(6, this));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.webView.setDownloadListener(new DownloadStartListener(0, this));
        this.webView.setWebChromeClient(new ChromeClient(1, this));
        this.webView.setWebViewClient(new WebClient(this));
        this.webView.invalidate();
        // Cache and history are cleared on every creation, so each launch loads fresh content.
        this.webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.getSettings().setTextZoom(100);
        this.webView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Exposes JsBridge to page scripts as the global object named android.
        this.webView.addJavascriptInterface(new JsBridge(this), "android");
        // Launch extras are copied into fields: extensionData is parsed as JSON and shareUrl is
        // wrapped as {"url": ...}. A parse error or a missing extra leaves an empty object, which
        // is not stored.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            JSONObject jSONObject3 = new JSONObject();
            try {
                if (extras.getString("extensionData") != null) {
                    jSONObject3 = new JSONObject(extras.getString("extensionData"));
                }
            } catch (JSONException e) {
                Log.d("Bundle 제이슨 파싱 에러", e.toString());
                e.printStackTrace();
            }
            if (jSONObject3.length() != 0) {
                this.extensionData = jSONObject3;
            }
            JSONObject jSONObject4 = new JSONObject();
            try {
                if (extras.getString("shareUrl") != null) {
                    jSONObject4.put("url", extras.getString("shareUrl"));
                }
            } catch (JSONException e2) {
                Log.d("commonUrl 제이슨 파싱 에러", e2.toString());
                e2.printStackTrace();
            }
            if (jSONObject4.length() != 0) {
                this.shareData = jSONObject4;
            }
        }
        // When every launch permission is granted, the WebView starts now; otherwise the missing
        // ones are requested with code 55 and onRequestPermissionsResult starts it.
        this.launchPermissions = new LaunchPermissions(this, this);
        if (this.launchPermissions.allGranted()) {
            WebViewController.start(this.webView);
        } else if (!this.launchPermissions.allGranted()) {
            PermissionHelper.requestPermissions(this.launchPermissions.activity, this.launchPermissions.missing.toArray(new String[this.launchPermissions.missing.size()]), 55);
        }
        // Remote debugging of web contents follows the shared debug flag.
        WebView.setWebContentsDebuggingEnabled(DebugConfig.debugEnabled);
    }

    /**
     * setIntent makes later getIntent calls see this intent. Unlike onCreate, each payload is
     * forwarded immediately: extensionData goes out with selector 1, even as an empty object when
     * it fails to parse, and shareUrl goes out as {"url": ...} with selector 2.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getStringExtra("extensionData") != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject = new JSONObject(intent.getStringExtra("extensionData"));
            } catch (JSONException e) {
                Log.d("onNewIntent 제이슨 파싱 에러", e.toString());
                e.printStackTrace();
            }
            runOnUiThread(new CallbackTask(this, jSONObject, 1));
        }
        String stringExtra2 = intent.getStringExtra("shareUrl");
        if (stringExtra2 != null) {
            JSONObject jSONObject4 = new JSONObject();
            try {
                jSONObject4.put("url", stringExtra2);
            } catch (JSONException e3) {
                Log.d("commonUrl 제이슨 파싱 에러", e3.toString());
                e3.printStackTrace();
            }
            runOnUiThread(new CallbackTask(this, jSONObject4, 2));
        }
    }

    /**
     * Grants are scanned only for request code 55 with non-empty results; other codes and empty
     * results count as granted. Both branches end the same way: the WebView starts unless
     * permissionDenied is TRUE, whatever was granted. Example: code 55, results [GRANTED, DENIED],
     * permissionDenied FALSE gives allGranted false and a false recheck, so the WebView starts.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allGranted;
        boolean grantedOnRecheck;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 55 && grantResults.length > 0) {
            int i2 = 0;
            while (true) {
                allGranted = true;
                if (i2 >= grantResults.length) {
                    break;
                }
                if (grantResults[i2] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
                i2++;
            }
        } else {
            allGranted = true;
        }
        if (allGranted) {
            if (this.permissionDenied.booleanValue()) {
                return;
            }
        } else {
            if (requestCode == 55 && grantResults.length > 0) {
                int i3 = 0;
                while (true) {
                    if (i3 >= grantResults.length) {
                        grantedOnRecheck = true;
                        break;
                    } else {
                        if (grantResults[i3] == PackageManager.PERMISSION_DENIED) {
                            grantedOnRecheck = false;
                            break;
                        }
                        i3++;
                    }
                }
            } else {
                grantedOnRecheck = true;
            }
            if (grantedOnRecheck || this.permissionDenied.booleanValue()) {
                return;
            }
        }
        WebViewController.start(this.webView);
    }

    /**
     * Update info is checked again on every resume. The download receiver is registered here and
     * must be unregistered in onPause, since unregistering a receiver that is not registered
     * throws.
     */
    @Override
    public final void onResume() {
        super.onResume();
        UpdateTask infoTask = this.resolutionLauncher.requestInfo();
        ResolutionHandler resolutionHandler = new ResolutionHandler(this, 1);
        ListenerExecutor executor = TaskExecutors.listenerExecutor;
        infoTask.listeners.enqueue(new ListenerEntry(executor, resolutionHandler));
        infoTask.flush();
        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(this.downloadReceiver, filter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        unregisterReceiver(this.downloadReceiver);
    }

    /**
     * On API 26 orientation requests are dropped, so the portrait lock set in onCreate has no
     * effect there.
     */
    @Override
    public final void setRequestedOrientation(int i) {
        if (Build.VERSION.SDK_INT != 26) {
            super.setRequestedOrientation(i);
        }
    }

    /**
     * Cookies are flushed to persistent storage so the session survives, and the WebView is
     * detached from its parent before it is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.webView.stopLoading();
        ViewGroup viewGroup = (ViewGroup) this.webView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.webView);
        }
        CookieManager.getInstance().flush();
        this.webView.destroy();
    }

    /**
     * When any popup is tracked, back closes the popup WebView stored under the boxed key
     * currentWindowId through window.close(); otherwise the main page's webViewBack() function
     * handles it.
     */
    @Override
    public final void onBackPressed() {
        WebView targetView;
        HashMap map = this.windowMap;
        String script = "javascript:webViewBack()";
        // Popup windows are closed first; otherwise the page handles the back navigation
        if (map.size() != 0) {
            targetView = (WebView) map.get(this.currentWindowId);
            script = "javascript:window.close()";
        } else if (map.size() == 0) {
            targetView = this.webView;
        } else {
            return;
        }
        targetView.loadUrl(script);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}

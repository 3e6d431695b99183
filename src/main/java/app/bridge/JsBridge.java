/*
 * Exposes native Android features to the page loaded in the app's WebView: each
 * @JavascriptInterface method is callable from page script, and results go back as strings such as
 * "true", "false" or stored values. Work that touches views is handed to the UI thread through
 * runOnUiThread or View.post, using small task objects whose integer code selects the action.
 * Permission checks show one shared confirm layout, wire its two buttons to DialogClickListener
 * with per-case codes, and keep "isFirst…" flags in the activity's private preferences to tell a
 * first prompt from later ones. State lives on MainActivity fields and in SharedPreferences files,
 * so it outlasts page navigations within one activity instance.
 */
package app.bridge;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApi;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicOperation;

import kr.or.alvelio.hanbang.MainActivity;
import kr.or.alvelio.hanbang.R;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionHelper;

import signin.SignInIntents;

import tasks.TaskExecutors;

import work.ContinuationEntry;
import work.ListenerExecutor;
import work.QueuedTask;

/**
 * Holds no state of its own; every read or write goes through the activity it was built with, or
 * through MainActivity's static references in the few methods that use them.
 */
public final class JsBridge {
    /**
     * Target of most calls; startTime, permissionDenied, locationUrl, pendingCallbacks, pushToken,
     * signInClient and the location fields are all read or written through it.
     */
    public final MainActivity activity;

    public JsBridge(MainActivity activity) { this.activity = activity; }

    /**
     * Implements press-twice-to-exit: the first press records the time and shows a toast, and a
     * second press within 2000 ms closes the app. Example: with startTime 10000, a press at 12500
     * is later than 12000, so startTime becomes 12500 and the toast shows; a press at 13800 is not
     * later than 14500, so the app exits.
     */
    @JavascriptInterface
    public void hanbangFinishButton() {
        // The clock is read twice, once to compare against the window and once as the value stored
        // or compared in each branch.
        long tempTime = System.currentTimeMillis();
        MainActivity mainActivity = activity;
        long limitTime = mainActivity.startTime + 2000L;
        long currentTime = System.currentTimeMillis();
        if (tempTime > limitTime) {
            mainActivity.startTime = currentTime;
            Toast.makeText(mainActivity, "\'뒤로\' 버튼을 한번 더 누르시면 앱이 종료됩니다.", Toast.LENGTH_SHORT).show();
        } else if (currentTime <= mainActivity.startTime + 2000L) {
            // Writes cookies to persistent storage first, because the process is killed three
            // lines later and anything still held only in memory would be lost.
            CookieManager.getInstance().flush();
            mainActivity.finish();
            mainActivity.moveTaskToBack(true);
            // Ends the whole process rather than relying on finish() alone, so nothing from this
            // run stays alive in the background.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no
     * launchable activity, which maps to "false".
     */
    @JavascriptInterface public String existKbBankApp(){
        return MainActivity.activityInstance.getPackageManager().getLaunchIntentForPackage("com.kbstar.kbbank") != null ? "true"
                : "false";
    }

    @JavascriptInterface public void callDownStartToast() {
        Toast.makeText(activity, "다운로드 시작 중...", Toast.LENGTH_LONG).show();
    }

    /**
     * JavaScript interface methods run on a WebView background thread, so this and the next three
     * methods post a BridgeAction to the UI thread; only the integer code differs between them.
     */
    @JavascriptInterface public void connectHanbang() { activity.runOnUiThread(new BridgeAction(this, 3)); }

    @JavascriptInterface public void hideCloseWindow() {
        activity.runOnUiThread(new BridgeAction(this, 2));
    }

    @JavascriptInterface public void showCloseWindow() {
        activity.runOnUiThread(new BridgeAction(this, 1));
    }

    @JavascriptInterface public void SDReport() {
        activity.runOnUiThread(new BridgeAction(this,4));
    }

    /**
     * For "click", returns "false" and opens a prompt when fine location is not granted, and
     * "true" when it is granted and GPS is on. When granted with GPS off, it shows an
     * enable-location prompt and returns "". For "ready" it only reports "true" or "false" with no
     * prompt, and any other kind returns "". A null kind throws NullPointerException at the first
     * equals.
     */
    @JavascriptInterface public String callLocationPermission(String kind) {
        String permissionRtn = "";
        if(kind.equals("click")) {
            MainActivity mainActivity = activity;
            // The flag lives in the activity-scoped preference file from getPreferences, not in
            // the named files used further down.
            SharedPreferences permissionCheckSharedPreferences = mainActivity.getPreferences(Activity.MODE_PRIVATE);
            boolean isFirst = permissionCheckSharedPreferences.getBoolean("isFirstLocationPermissionCheck", true);
            if (PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                permissionRtn = "false";
                // Rationale is true after an earlier denial, so this branch explains the need with
                // buttons coded 19 and 20.
                if (PermissionHelper.shouldShowRequestPermissionRationale(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    View home = mainActivity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
                    ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
                    imageView.setImageResource(R.drawable.ic_gps);
                    TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
                    textView.setText("현재 계신곳의 위치를 얻기 위해,\n기기의 위치 공간 접근 권한 허용이 필요합니다.");
                    AlertDialog.Builder dlg = new AlertDialog.Builder(mainActivity);
                    dlg.setView(home);
                    dlg.setCancelable(false);
                    AlertDialog alertDialog = dlg.create();
                    alertDialog.show();
                    Button okButton = (Button) home.findViewById(R.id.ok_btn);
                    okButton.setText("확인");
                    okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 19));
                    Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
                    cancelButton.setText("취소");
                    cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 20));
                } else {
                    // No rationale means either the permission was never asked or it was refused
                    // for good. The flag is cleared before the dialog shows, so only the first
                    // such call gets the 21/0 buttons and every later call gets the 1/2 buttons.
                    permissionCheckSharedPreferences.edit().putBoolean("isFirstLocationPermissionCheck", false).apply();
                    View home = mainActivity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
                    ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
                    imageView.setImageResource(R.drawable.ic_gps);
                    TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
                    textView.setText("현재 계신곳의 위치를 얻기 위해,\n기기의 위치 공간 접근 권한 허용이 필요합니다.");
                    if (isFirst) {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(mainActivity);
                        dlg.setView(home);
                        dlg.setCancelable(false);
                        AlertDialog alertDialog = dlg.create();
                        alertDialog.show();
                        Button okButton = (Button) home.findViewById(R.id.ok_btn);
                        okButton.setText("확인");
                        okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 21));
                        Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
                        cancelButton.setText("취소");
                        cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 0));
                    } else {
                        AlertDialog.Builder dlg = new AlertDialog.Builder(mainActivity);
                        dlg.setView(home);
                        dlg.setCancelable(false);
                        AlertDialog alertDialog = dlg.create();
                        alertDialog.show();
                        Button okButton = (Button) home.findViewById(R.id.ok_btn);
                        okButton.setText("확인");
                        okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 1));
                        Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
                        cancelButton.setText("취소");
                        cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 2));
                    }
                }
            } else if (mainActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                permissionRtn = "true";
            } else {
                // Always true once the previous else-if has failed; this shows the prompt asking
                // to turn location on, with codes 3 and 4.
                if (!mainActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    View home = mainActivity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
                    ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
                    imageView.setImageResource(R.drawable.ic_gps);
                    TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
                    textView.setText("현재 계신 곳의 위치를 얻기 위해,\n기기의 위치 기능 활성화가 필요합니다.");
                    AlertDialog.Builder dlg = new AlertDialog.Builder(mainActivity);
                    dlg.setView(home);
                    dlg.setCancelable(false);
                    AlertDialog alertDialog = dlg.create();
                    alertDialog.show();
                    Button okButton = (Button) home.findViewById(R.id.ok_btn);
                    okButton.setText("확인");
                    okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 3));
                    Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
                    cancelButton.setText("취소");
                    cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 4));
                }
            }
        } else if(kind.equals("ready")) {
            MainActivity mainActivity = activity;
            if (PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                permissionRtn = "true";
            } else if (PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                permissionRtn = "false";
            }
        }
        // Set on every call, whatever kind was passed or what was shown.
        activity.permissionDenied = true;

        return permissionRtn;
    }

    /**
     * Starts location updates if either fine or coarse location is granted; with neither it
     * returns silently.
     */
    @JavascriptInterface public void locationInfoFromApp() {
        if (PermissionHelper.checkSelfPermission(MainActivity.activityInstance, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                && PermissionHelper.checkSelfPermission(MainActivity.activityInstance, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            return;
        }
        MainActivity mainActivity = activity;
        // With GPS on, GPS updates are requested only under fine permission, while network
        // updates, every 1000 ms or 1 m of movement, are requested whenever either permission
        // passed the guard. Both feed the same activity listener.
        if (mainActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                mainActivity.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1.0F, mainActivity.locationListener);
            }
            mainActivity.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1.0F, mainActivity.locationListener);
        } else if (!mainActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            View home = mainActivity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
            ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
            imageView.setImageResource(R.drawable.ic_gps);
            TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
            textView.setText("현재 계신 곳의 위치를 얻기 위해,\n기기의 위치 기능 활성화가 필요합니다.");
            AlertDialog.Builder dlg = new AlertDialog.Builder(mainActivity);
            dlg.setView(home);
            dlg.setCancelable(false);
            AlertDialog alertDialog = dlg.create();
            alertDialog.show();
            Button okButton = (Button) home.findViewById(R.id.ok_btn);
            okButton.setText("확인");
            okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 5));
            Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
            cancelButton.setText("취소");
            cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 6));
        }
    }

    /**
     * POST_NOTIFICATIONS became a runtime permission in API 33, so older devices skip this. The
     * request goes out with code 1005, and the result comes back to the activity's permission
     * callback.
     */
    @JavascriptInterface public void callNoticePermission() {
        if (Build.VERSION.SDK_INT >= 33 && PermissionHelper.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PERMISSION_GRANTED) {
            PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1005);
            activity.permissionDenied = true;
        }
    }

    @JavascriptInterface public void callReportDown() {
        // Posting to the WebView runs BridgeAction code 0 on the UI thread after calls already in
        // its queue.
        activity.webView.post(new BridgeAction(this,0));
    } //레포트 다운로드

    /**
     * Maps "REPORT", "RECEIPT" and "" to the Korean words shown in the prompt text; any other kind
     * is shown as given. Returns "true" only when the storage permission is held; in every other
     * case it shows a prompt and returns "", never "false".
     */
    @JavascriptInterface public String callFilePermission(String kind) {
        String permissionRtn = "";
        if(kind.equals("REPORT")){
            kind = "레포트";
        }else if(kind.equals("RECEIPT")){
            kind = "영수증";
        }else if(kind.equals("")) {
            kind = "파일";
        }
        MainActivity mainActivity = activity;
        SharedPreferences permissionCheckSharedPreferences = mainActivity.getPreferences(Activity.MODE_PRIVATE);
        boolean isFirst= permissionCheckSharedPreferences.getBoolean("isFirstFilePermissionCheck", true);
        // From API 33 broad storage permission no longer applies, so READ_MEDIA_IMAGES is checked
        // instead; below 33 it checks WRITE_EXTERNAL_STORAGE. Both branches choose between the
        // same two prompt helpers.
        if (Build.VERSION.SDK_INT >= 33) {
            if(PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.READ_MEDIA_IMAGES) == PERMISSION_GRANTED) {
                // 권한 허용 상태
                permissionRtn = "true";
            } else if(!PermissionHelper.shouldShowRequestPermissionRationale(mainActivity, Manifest.permission.READ_MEDIA_IMAGES)){
                callFilePermissionCompression2(isFirst, permissionCheckSharedPreferences,  kind);
            } else {
                callFilePermissionCompression(kind);
            }
        } else {
            if(PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED){
                permissionRtn = "true";
            }else if(!PermissionHelper.shouldShowRequestPermissionRationale(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                callFilePermissionCompression2(isFirst, permissionCheckSharedPreferences,  kind);
            }else{
                callFilePermissionCompression(kind);
            }
        }
        activity.permissionDenied = true;
        return permissionRtn;
    }

    /**
     * Prompt used when the system wants a rationale shown, meaning the user denied once before;
     * buttons carry codes 10 and 14.
     */
    public void callFilePermissionCompression(String kind){
        final AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
        View home = activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
        ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
        imageView.setImageResource(R.drawable.ic_nav_4);
        TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
        textView.setText(kind+" 다운로드를 위해,\n기기의 저장 공간 접근 권한 허용이 필요합니다.");
        alertdialog.setView(home);
        alertdialog.setCancelable(false);
        AlertDialog alertDialog = alertdialog.create();
        alertDialog.show();
        Button okButton = (Button)home.findViewById(R.id.ok_btn);
        okButton.setText("확인");
        okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 10));
        Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
        cancelButton.setText("취소");
        cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 14));
    }
    /**
     * Used when no rationale is due. The first call clears isFirstFilePermissionCheck and uses
     * codes 15/16; later calls use 17/18. Callers pass a primitive boolean, so the unboxing of
     * isFirst cannot meet null from this class.
     */
    public void callFilePermissionCompression2(Boolean isFirst, SharedPreferences permissionCheckSharedPreferences, String kind){
        if (isFirst) {
            permissionCheckSharedPreferences.edit().putBoolean("isFirstFilePermissionCheck", false).apply();
            final AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
            View home = activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
            ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
            imageView.setImageResource(R.drawable.ic_nav_4);
            TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
            textView.setText(kind+" 다운로드를 위해,\n기기의 저장 공간 접근 권한 허용이 필요합니다.");
            alertdialog.setView(home);
            alertdialog.setCancelable(false);
            AlertDialog alertDialog = alertdialog.create();
            alertDialog.show();
            Button okButton = (Button)home.findViewById(R.id.ok_btn);
            okButton.setText("확인");
            okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 15));
            Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
            cancelButton.setText("취소");
            cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 16));
        }else{
            final AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
            View home = activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
            ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
            imageView.setImageResource(R.drawable.ic_nav_4);
            TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
            textView.setText(kind+" 다운로드를 위해,\n기기의 저장 공간 접근 권한 허용이 필요합니다.");
            alertdialog.setView(home);
            alertdialog.setCancelable(false);
            AlertDialog alertDialog = alertdialog.create();
            alertDialog.show();
            Button okButton = (Button)home.findViewById(R.id.ok_btn);
            okButton.setText("확인");
            okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 17));
            Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
            cancelButton.setText("취소");
            cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 18));
        }
    }

    /**
     * Same three-way flow as the file prompt but for RECORD_AUDIO: rationale uses codes 7/8, the
     * first no-rationale call uses 9/11, and later ones use 12/13. Returns "true" when granted,
     * otherwise "". Unlike the location and file checks, it leaves permissionDenied untouched.
     */
    @JavascriptInterface public String callMikePermission() {
        String permissionRtn = "";
        MainActivity mainActivity = activity;
        SharedPreferences permissionCheckSharedPreferences = mainActivity.getPreferences(Activity.MODE_PRIVATE);
        // The editor is made up front but only applied in the first-time branch, which is the only
        // place the flag changes.
        SharedPreferences.Editor setting = permissionCheckSharedPreferences.edit();
        boolean isFirst= permissionCheckSharedPreferences.getBoolean("isFirstMikePermissionCheck", true);
        if(PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) == PERMISSION_GRANTED){
            permissionRtn = "true";
        }else{
            if(PermissionHelper.shouldShowRequestPermissionRationale(mainActivity, Manifest.permission.RECORD_AUDIO)){
                final AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
                View home = activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
                ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
                imageView.setImageResource(R.drawable.ic_mike);
                TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
                textView.setText("마이크를 사용하기 위해,\n기기의 마이크 접근 권한 허용이 필요합니다.");
                alertdialog.setView(home);
                alertdialog.setCancelable(false);
                AlertDialog alertDialog = alertdialog.create();
                alertDialog.show();
                Button okButton = (Button)home.findViewById(R.id.ok_btn);
                okButton.setText("확인");
                okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 7));
                Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
                cancelButton.setText("취소");
                cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 8));
            }else{
                if(isFirst){
                    setting.putBoolean("isFirstMikePermissionCheck", false).apply();
                    final AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
                    View home = activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
                    ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
                    imageView.setImageResource(R.drawable.ic_mike);
                    TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
                    textView.setText("마이크를 사용하기 위해,\n기기의 마이크 접근 권한 허용이 필요합니다.");
                    alertdialog.setView(home);
                    alertdialog.setCancelable(false);
                    AlertDialog alertDialog = alertdialog.create();
                    alertDialog.show();
                    Button okButton = (Button)home.findViewById(R.id.ok_btn);
                    okButton.setText("확인");
                    okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 9));
                    Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
                    cancelButton.setText("취소");
                    cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 11));
                }else{
                    final AlertDialog.Builder alertdialog = new AlertDialog.Builder(activity);
                    View home = activity.getLayoutInflater().inflate(R.layout.hanbang_confirm, null);
                    ImageView imageView = (ImageView) home.findViewById(R.id.onJsConfirmImageView);
                    imageView.setImageResource(R.drawable.ic_mike);
                    TextView textView = (TextView) home.findViewById(R.id.onJsConfirmTextView);
                    textView.setText("마이크를 사용하기 위해,\n기기의 마이크 접근 권한 허용이 필요합니다.");
                    alertdialog.setView(home);
                    alertdialog.setCancelable(false);
                    AlertDialog alertDialog = alertdialog.create();
                    alertDialog.show();
                    Button okButton = (Button)home.findViewById(R.id.ok_btn);
                    okButton.setText("확인");
                    okButton.setOnClickListener(new DialogClickListener(this, alertDialog, 12));
                    Button cancelButton = (Button) home.findViewById(R.id.cancle_btn);
                    cancelButton.setText("취소");
                    cancelButton.setOnClickListener(new DialogClickListener(this, alertDialog, 13));
                }
            }
        }

        return permissionRtn;
    }

    /**
     * Pure status checks with no prompt, unlike callMikePermission: the two branches cover all
     * cases, so this and callMikeCheckPermission always return "true" or "false".
     */
    @JavascriptInterface public String callCameraCheckPermission() {
        String permissionRtn = "";
        MainActivity mainActivity = activity;
        if(PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) == PERMISSION_GRANTED){
            permissionRtn = "true";
        } else if(PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) != PERMISSION_GRANTED){
            permissionRtn = "false";
        }
        return permissionRtn;
    }

    @JavascriptInterface public String callMikeCheckPermission() {
        String permissionRtn = "";
        MainActivity mainActivity = activity;
        if(PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) == PERMISSION_GRANTED){
            permissionRtn = "true";
        } else if(PermissionHelper.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) != PERMISSION_GRANTED){
            permissionRtn = "false";
        }
        return permissionRtn;
    }

    /**
     * Only "mptl" and "magnt" change the bar, and both set black; any other value, including null,
     * leaves the color as it is.
     */
    @JavascriptInterface public void setStatusBarColor(String gubun) {
        if("mptl".equals(gubun)){
            activity.getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }else if("magnt".equals(gubun)){
            activity.getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Returns the integer versionCode as text, or "0" if the package lookup throws
     * NameNotFoundException.
     */
    @JavascriptInterface public String getAppVersionCode() {
        String result = "0";
        Context context = activity;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps a plain-text SEND intent in a chooser so the user picks the target app each time.
     */
    @JavascriptInterface public void shareUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, "공유하기");
        MainActivity mainActivity = activity;
        mainActivity.startActivity(chooser);
    }

    /**
     * Keeps a string on the activity so a later page can read it back with getViewParam; it stays
     * until overwritten, and reads null if never set.
     */
    @JavascriptInterface public void setViewParam(String param) {
        activity.pendingCallbacks.viewParam = param;
    }

    @JavascriptInterface public String getViewParam() { return activity.pendingCallbacks.viewParam; }

    /**
     * Stores the URL on the activity for native code to use; setLoactionUrlClear sets it to null.
     */
    @JavascriptInterface public void setLoactionUrl(String url) {
        activity.locationUrl = url;
    }

    @JavascriptInterface public void setLoactionUrlClear() {
        activity.locationUrl = null;
    }

    /**
     * Returns whatever token the activity has stored; it is null until set there.
     */
    @JavascriptInterface public String getFcmPushToken() {
        return activity.pushToken;
    }

    /**
     * Builds the operation with flag 1, where fcmTopicUnSubscribe uses 0 and listener code 22
     * instead of 25. The continuation pairs the operation with a fresh resultTask and is queued on
     * the messaging instance's subscriber task, which is then flushed. The completion listener is
     * attached to resultTask, not to the subscriber task.
     */
    @JavascriptInterface public void fcmTopicSubscribe(String topic) {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        TopicOperation topicContinuation = new TopicOperation(topic, 1);
        QueuedTask topicsTask = messaging.topicsSubscriberTask;
        ListenerExecutor executor = TaskExecutors.listenerExecutor;
        QueuedTask resultTask = new QueuedTask();
        ContinuationEntry continuation = new ContinuationEntry(executor, topicContinuation, resultTask);
        topicsTask.queue.add(continuation);
        topicsTask.flush();
        resultTask.addListener(new TopicCompletionListener(25, this));
    }

    @JavascriptInterface public void fcmTopicUnSubscribe(String topic) {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        TopicOperation topicContinuation = new TopicOperation(topic, 0);
        QueuedTask topicsTask = messaging.topicsSubscriberTask;
        ListenerExecutor executor = TaskExecutors.listenerExecutor;
        QueuedTask resultTask = new QueuedTask();
        ContinuationEntry continuation = new ContinuationEntry(executor, topicContinuation, resultTask);
        topicsTask.queue.add(continuation);
        topicsTask.flush();
        resultTask.addListener(new TopicCompletionListener(22, this));
    }

    /**
     * Missing keys come back as "", so the page cannot tell an absent key from a stored empty
     * string.
     */
    @JavascriptInterface public String getDataFromLocalStorage(String key) {
        SharedPreferences pref = MainActivity.activityInstance.getSharedPreferences("MyLocalStorage", Activity.MODE_PRIVATE);
        String value = pref.getString(key, "");
        return value;
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * getDataFromLocalStorage call right after sees the new value.
     */
    @JavascriptInterface public void saveDataToLocalStorage(String key, String value) {
        SharedPreferences pref = MainActivity.activityInstance.getSharedPreferences("MyLocalStorage", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns Settings.Secure.ANDROID_ID; from Android 8.0 this value differs per app signing key
     * and per user.
     */
    @JavascriptInterface public String getDeviceId() {
        return Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles the URI.
     */
    @JavascriptInterface public void openExternalLink(String url) {
        Uri webpage = Uri.parse(url);
        Intent urlintent = new Intent(Intent.ACTION_VIEW, webpage);
        MainActivity.activityInstance.startActivity(urlintent);
    }

    /**
     * Starts the viewer first, then finishes this activity only when closeYn is exactly "finish";
     * a null closeYn throws.
     */
    @JavascriptInterface public void openUrlActivity(String url, String closeYn) {
        Uri webpage = Uri.parse(url);
        Intent urlintent = new Intent(Intent.ACTION_VIEW, webpage);
        MainActivity mainActivity = activity;
        mainActivity.startActivity(urlintent);
        if(closeYn.equals("finish")){
            mainActivity.finish();
        }
    }

    @JavascriptInterface public void callGetMenuLoginCheck(String menu) {
        // Posts through the static WebView reference rather than the activity field, so the task
        // runs on the UI thread.
        MainActivity.mainWebView.post( new MenuLoginCheckTask(this, menu, 8));
    }

    @JavascriptInterface public void notiUrlWindowOpen(String url) {
        // An empty string is ignored; malformed JSON is logged and dropped, and valid JSON is
        // handed to CallbackTask on the UI thread.
        if(!url.equals("")) {
            try {
                JSONObject obj = new JSONObject(url);
                MainActivity mainActivity = activity;
                mainActivity.runOnUiThread(new CallbackTask(mainActivity, obj, 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @JavascriptInterface public void signInGoogle() {
        GoogleApi signInClient = activity.signInClient;
        // The mode is shifted by one before branching. Example: mode 3 gives 2 and the APPAUTH
        // fallback action, mode 4 gives 3 and the plain intent, and any other value gives the
        // NO_IMPL action. All three start from the same signInIntent.
        int signInMode = signInClient.signInMode();
        Context context = signInClient.context;
        GoogleSignInOptions gOptions = (GoogleSignInOptions) signInClient.options;
        int optionsApi = signInMode-1;
        Intent intent;
        if(optionsApi!=2) {
            if(optionsApi!=3) {
                SignInIntents.logger.log("getNoImplementationSignInIntent()");
                intent = SignInIntents.signInIntent(context, gOptions);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = SignInIntents.signInIntent(context, gOptions);
            }
        }else{
            SignInIntents.logger.log("getFallbackSignInIntent()");
            intent = SignInIntents.signInIntent(context, gOptions);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // The sign-in result returns to the activity's onActivityResult under request code 9001.
        activity.startActivityForResult(intent, 9001);
    }

    /**
     * Clears every entry in the "name.user" file, not only key.loginId.
     */
    @JavascriptInterface public void appLoginIdClear() {
        SharedPreferences pref = MainActivity.activityInstance.getSharedPreferences("name.user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }

    @JavascriptInterface public String getLoginId() {
        // Mode 0 is MODE_PRIVATE, so this reads the same file appLoginIdClear empties; a missing
        // ID returns "".
        SharedPreferences pref = activity.getSharedPreferences("name.user", 0);
        String value = pref.getString("key.loginId", "");
        return value;
    }
}

/*
 * Robolectric tests that call the JsBridge registered as android on a launched MainActivity. They
 * check what the page would see: return strings, URLs loaded back into the WebView, dialogs shown,
 * permissions requested and activities started. The helpers press a dialog button and read what
 * that press asked for or opened. The location, microphone and file cases run in the same order.
 * No permission shows a dialog whose OK asks, a second try without a rationale opens the app's
 * settings, a rationale makes OK ask again, and a grant answers true.
 */
package kr.or.alvelio.hanbang;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.RECORD_AUDIO;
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

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import app.bridge.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    private Application app;
    private MainActivity activity;
    private JsBridge bridge;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        activity = TestApp.launch(null);
        // The bridge is fetched from the WebView, so it is the same object the page reaches under
        // the name android.
        bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("android");
    }

    private String lastUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Presses OK on the showing dialog and returns the permissions of the latest request.
     */
    private String[] okAsksFor() {
        click(R.id.ok_btn);
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    /**
     * Presses OK and returns the action of the next started activity, which tells a settings
     * screen apart from a permission request.
     */
    private String okOpens() {
        click(R.id.ok_btn);
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    /**
     * Reads which drawable resource the dialog's image came from, which tells the location,
     * microphone and file dialogs apart.
     */
    private int dialogImage() {
        return shadowOf(((ImageView) dialog().findViewById(R.id.onJsConfirmImageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void locationPermissionAsksOpensSettingsOrAnswersTrue() {
        ShadowLocationManager locations = shadowOf(activity.locationManager);
        // Without permission, the bridge answers false and shows the location dialog.
        assertEquals("false", bridge.callLocationPermission("click"));
        assertEquals(R.drawable.ic_gps, dialogImage());
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, okAsksFor());
        assertFalse(dialog().isShowing());

        // Once the permission has been asked for and there is no rationale to show, OK leads to
        // the app details screen instead.
        bridge.callLocationPermission("click");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, okOpens());
        // With a rationale, OK asks for both location permissions again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        bridge.callLocationPermission("click");
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, okAsksFor());
        bridge.callLocationPermission("click");
        // Clearing started activities first makes the null check below prove that cancel started
        // none.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.cancle_btn);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With fine location granted but GPS off, the answer is empty and OK opens location
        // settings.
        assertEquals("", bridge.callLocationPermission("click"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, okOpens());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, click and ready both answer true.
        assertEquals("true", bridge.callLocationPermission("click"));
        assertEquals("true", bridge.callLocationPermission("ready"));
    }

    @Test
    public void microphoneFileAndNoticePermissionsAskOrOpenSettings() {
        // A separate page is loaded so the test can see that a denied notification answer reloads
        // nothing.
        activity.webView.loadUrl("http://127.0.0.1:8080/next");
        bridge.callNoticePermission();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, asked.requestedPermissions);
        // -1 is PERMISSION_DENIED; the page stays at /next.
        activity.onRequestPermissionsResult(1005, asked.requestedPermissions, new int[]{-1});
        assertEquals("http://127.0.0.1:8080/next", lastUrl());
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
        bridge.callNoticePermission();
        // Once the permission is granted, a further call makes no new request: the last request is
        // still the same object.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // The check only answers; the ask answers empty and shows the microphone dialog.
        assertEquals("false", bridge.callMikeCheckPermission());
        assertEquals("", bridge.callMikePermission());
        assertEquals(R.drawable.ic_mike, dialogImage());
        assertArrayEquals(new String[]{RECORD_AUDIO}, okAsksFor());
        bridge.callMikePermission();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, okOpens());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        bridge.callMikePermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, okAsksFor());
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        assertEquals("true", bridge.callMikePermission());
        assertEquals("true", bridge.callMikeCheckPermission());
        assertEquals("true", bridge.callCameraCheckPermission());

        // A REPORT download gets the report wording and image; OK asks for READ_MEDIA_IMAGES, so
        // this test runs on SDK 33 or later.
        assertEquals("", bridge.callFilePermission("REPORT"));
        assertEquals(R.drawable.ic_nav_4, dialogImage());
        assertTrue(dialogText().startsWith("레포트 다운로드를 위해"));
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES}, okAsksFor());
        // An empty kind still goes through the dialog, and this second try opens settings.
        bridge.callFilePermission("");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, okOpens());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_MEDIA_IMAGES, true);
        // RECEIPT changes the wording, and with a rationale, OK asks again.
        bridge.callFilePermission("RECEIPT");
        assertTrue(dialogText().startsWith("영수증 다운로드를 위해"));
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES}, okAsksFor());

    }

    @Test
    public void locationInfoSendsTheFirstFixAndStops() {
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(activity.locationManager);
        // With only coarse location granted, no GPS updates are requested.
        bridge.locationInfoFromApp();
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With fine location granted but GPS off, OK on the dialog opens location settings.
        bridge.locationInfoFromApp();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, okOpens());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        bridge.locationInfoFromApp();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.25);
        // A fix at latitude 37.5 and longitude 127.25 is simulated after the request is in place.
        locations.simulateLocation(fix);
        TestApp.idle();
        // The fix reaches the page as JSON, with lo holding 127.25 and la holding 37.5.
        assertEquals("javascript:locationInfoFromApp_callBack('{\"lo\":127.25,\"la\":37.5}')", lastUrl());
        // The GPS request is gone after the first fix, so only one fix is sent.
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void closeWindowButtonAndPageCallbacks() {
        // Showing and hiding the close button take effect at once.
        bridge.showCloseWindow();
        assertEquals(View.VISIBLE, activity.homeCloseButton.getVisibility());
        bridge.hideCloseWindow();
        assertEquals(View.GONE, activity.homeCloseButton.getVisibility());
        // connectHanbang and SDReport load their callbacks without idling, while callReportDown
        // and callGetMenuLoginCheck need the looper idled first.
        bridge.connectHanbang();
        assertEquals("javascript:connectHanbang_callBack()", lastUrl());
        bridge.SDReport();
        assertEquals("javascript:SDReport_callBack()", lastUrl());
        bridge.callReportDown();
        TestApp.idle();
        assertEquals("javascript:callReportDown_callBack()", lastUrl());
        bridge.callGetMenuLoginCheck("it's");
        TestApp.idle();
        // The apostrophe in it's arrives escaped, as MenuLoginCheckTask quotes it.
        assertEquals("javascript:callGetMenuLoginCheck_callBack('it\\'s')", lastUrl());
    }

    @Test
    public void shareAndLinksLeaveTheApp() {
        // Sharing starts a chooser whose wrapped intent carries the URL as its text.
        bridge.shareUrl("http://127.0.0.1:8080/p/1");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://127.0.0.1:8080/p/1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // An external link starts an activity with the URL as its data.
        bridge.openExternalLink("http://127.0.0.1:8080/x");
        assertEquals("http://127.0.0.1:8080/x", shadowOf(activity).getNextStartedActivity().getDataString());
        // The bank app check answers false until a launcher entry for that package is registered.
        assertEquals("false", bridge.existKbBankApp());
        ResolveInfo bank = new ResolveInfo();
        bank.activityInfo = new ActivityInfo();
        bank.activityInfo.packageName = "com.kbstar.kbbank";
        bank.activityInfo.name = "com.kbstar.kbbank.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.kbstar.kbbank"), bank);
        assertEquals("true", bridge.existKbBankApp());
        // finish ends the activity, while stay leaves it running.
        bridge.openUrlActivity("http://127.0.0.1:8080/y", "stay");
        assertFalse(activity.isFinishing());
        bridge.openUrlActivity("http://127.0.0.1:8080/y", "finish");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageStorageKeepsWhatWasStored() {
        // A missing key reads as empty text, not null.
        assertEquals("", bridge.getDataFromLocalStorage("k"));
        bridge.saveDataToLocalStorage("k", "v");
        assertEquals("v", bridge.getDataFromLocalStorage("k"));
        bridge.setViewParam("p");
        assertEquals("p", bridge.getViewParam());
        // setLoactionUrl stores into activity.locationUrl, and the clear sets it back to null.
        bridge.setLoactionUrl("http://127.0.0.1:8080/l");
        assertEquals("http://127.0.0.1:8080/l", activity.locationUrl);
        bridge.setLoactionUrlClear();
        assertNull(activity.locationUrl);
        // The login id is read from the name.user preferences under key.loginId; clearing it makes
        // it read as empty.
        app.getSharedPreferences("name.user", Context.MODE_PRIVATE).edit().putString("key.loginId", "hong").commit();
        assertEquals("hong", bridge.getLoginId());
        bridge.appLoginIdClear();
        assertEquals("", bridge.getLoginId());
    }

    @Test
    public void deviceFactsAndLooks() {
        // The version code reads as 1 in this build.
        assertEquals("1", bridge.getAppVersionCode());
        // The device id is the system ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", bridge.getDeviceId());
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // Another name leaves the status bar unchanged, while mptl sets it to black.
        bridge.setStatusBarColor("other");
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        bridge.setStatusBarColor("mptl");
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        bridge.callDownStartToast();
        assertEquals("다운로드 시작 중...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishButtonTwiceWithinTwoSecondsExits() {
        // The first press only shows the warning toast; a second press right after finishes the
        // activity and kills the process.
        bridge.hanbangFinishButton();
        assertEquals("'뒤로' 버튼을 한번 더 누르시면 앱이 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        bridge.hanbangFinishButton();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void notificationTapDataReachesThePage() {
        // An empty payload loads the home page; a JSON payload is passed to the page's callback
        // inside single quotes.
        bridge.notiUrlWindowOpen("");
        assertEquals(activity.getString(R.string.home_url), lastUrl());
        bridge.notiUrlWindowOpen("{\"no\":3}");
        assertEquals("javascript:notiUrlWindowOpen_callBack('{\"no\":3}')", lastUrl());
    }
}

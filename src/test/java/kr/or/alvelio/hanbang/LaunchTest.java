/*
 * Robolectric test of a cold launch. The activity asks for the camera with request code 55 before
 * loading anything. Only a granted answer then loads the home page with the JavaScript bridge and
 * starts the two services.
 */
package kr.or.alvelio.hanbang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.bridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchAsksForCameraThenLoadsHomeWithBridge() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume, so the launch permission
        // check has already run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(55, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        ShadowWebView webView = shadowOf(activity.webView);
        // No page is loaded while the camera answer is pending.
        assertNull(webView.getLastLoadedUrl());

        // The permission is granted before the result is delivered so that any re-check sees it; 0
        // is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(55, request.requestedPermissions, new int[]{0});

        assertEquals(app.getString(R.string.home_url), webView.getLastLoadedUrl());
        assertTrue(webView.getJavascriptInterface("android") instanceof JsBridge);
        // Started services come out in order: the messaging service first, then
        // UnCatchTaskService.
        assertEquals(HanbangFirebaseMessagingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(UnCatchTaskService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

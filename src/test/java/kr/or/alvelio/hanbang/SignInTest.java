/*
 * Tests Google sign-in as started from the page bridge and answered in MainActivity. The first
 * test reads the sign-in intent the activity starts for result and checks its request code, server
 * client id, auth-code request and scopes. The second feeds results back through onActivityResult
 * with code 9001: an account carrying an auth code makes the page callback receive {"authCode":
 * ...}, and every other outcome makes it receive an empty object.
 */
package kr.or.alvelio.hanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.bridge.JsBridge;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void signInStartsTheSignInScreenWithTheOptions() {
        MainActivity activity = TestApp.launch(null);
        ((JsBridge) shadowOf(activity.webView).getJavascriptInterface("android")).signInGoogle();
        // The activity must start the sign-in screen for result under request code 9001, the same
        // code its result handling answers to.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        assertEquals(activity.getString(R.string.server_client_id), started.intent.getStringExtra("serverClientId"));
        assertTrue(started.intent.getBooleanExtra("serverAuthCodeRequested", false));
        assertTrue(started.intent.getStringArrayListExtra("scopes").containsAll(
                Arrays.asList(activity.getString(R.string.google_scope_info), "email", "openid")));
    }

    @Test
    public void signInAnswerHandsTheAuthCodeOrAnEmptyObject() {
        MainActivity activity = TestApp.launch(null);
        String empty = "javascript:signInGoogle_callBack('{}')";
        activity.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("code-1")));
        assertEquals("javascript:signInGoogle_callBack('{\"authCode\":\"code-1\"}')", shadowOf(activity.webView).getLastLoadedUrl());

        // Four failures, each expected to give '{}': a status with a non-success code, a success
        // status but no account, an intent with no extras and a null intent.
        Intent[] failures = {new Intent().putExtra("googleSignInStatus", new Status(12501, "cancelled")),
                new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS), new Intent(), null};
        for (Intent failure : failures) {
            // Resetting the WebView to about:blank makes each pass prove a fresh callback load
            // rather than one left over from the previous pass.
            activity.webView.loadUrl("about:blank");
            activity.onActivityResult(9001, Activity.RESULT_CANCELED, failure);
            assertEquals(empty, shadowOf(activity.webView).getLastLoadedUrl());
        }
    }
}

/*
 * Tests when MainActivity starts the in-app update flow, driven by two static fields of
 * ResolutionLauncher that every test shares: offeredVersionCode and updateInProgress. updateFlow
 * idles the main looper and returns the last intent-sender request, which is null when no flow was
 * started and carries request code 55 when one was. The tests cover launch, resume and the answer
 * to request 55.
 */
package kr.or.alvelio.hanbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import update.ResolutionLauncher;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The ResolutionLauncher fields are static and outlive each test, so they are put back to no
     * offer and no update in progress; otherwise an offer set here would start a flow in a later
     * test.
     */
    @After
    public void noUpdate() {
        ResolutionLauncher.offeredVersionCode = 0;
        ResolutionLauncher.updateInProgress = false;
    }

    /**
     * Idling first lets a flow start that was posted to the main looper be recorded before the
     * request is read.
     */
    private static ShadowActivity.IntentSenderRequest updateFlow(MainActivity activity) {
        TestApp.idle();
        return shadowOf(activity).getLastIntentSenderRequest();
    }

    @Test
    public void launchStartsTheUpdateFlowOnlyForANewerVersion() {
        // With offeredVersionCode at 0, launching must not start a flow; at 2 it must, under
        // request code 55.
        assertNull(updateFlow(TestApp.launch(null)));
        ResolutionLauncher.offeredVersionCode = 2;
        assertEquals(55, updateFlow(TestApp.launch(null)).requestCode);
    }

    @Test
    public void resumeRestartsAnUpdateInProgress() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertNull(updateFlow(activity));
        ResolutionLauncher.updateInProgress = true;
        // The flag is set after setup, so only the pause–resume cycle can have started the flow
        // seen below.
        controller.pause().resume();
        assertEquals(55, updateFlow(activity).requestCode);
    }

    @Test
    public void failedUpdateIsLaunchedAgainWhileStillOffered() {
        MainActivity activity = TestApp.launch(null);
        // With nothing offered, an OK answer only shows the update-needed toast and a CANCELED
        // answer starts nothing.
        activity.onActivityResult(55, Activity.RESULT_OK, null);
        assertEquals("원활한 한방 사용을 위해 업데이트가 필요합니다.", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(55, Activity.RESULT_CANCELED, null);
        assertNull(updateFlow(activity));
        ResolutionLauncher.offeredVersionCode = 2;
        // While version 2 is offered, an OK answer still starts no new flow, but a CANCELED answer
        // launches it again.
        activity.onActivityResult(55, Activity.RESULT_OK, null);
        assertNull(updateFlow(activity));
        activity.onActivityResult(55, Activity.RESULT_CANCELED, null);
        assertEquals(55, updateFlow(activity).requestCode);
    }
}

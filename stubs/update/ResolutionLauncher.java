// Stand-in for the Play store's in-app update library, not served here under this name.
package update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for the Play store's in-app update manager. No store is reached: the answer compares the
 * installed version code with offeredVersionCode, and says an update is in progress while
 * updateInProgress is set. Both are set only by a test's own call; by default there is no update.
 * The update flow is the store's page for this app.
 */
public final class ResolutionLauncher {
    public static int offeredVersionCode;
    public static boolean updateInProgress;

    private final Context context;

    public ResolutionLauncher(Context context) {
        this.context = context;
    }

    public UpdateTask requestInfo() {
        int installed;
        try {
            installed = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        int status = updateInProgress ? 3 : offeredVersionCode > installed ? 2 : 1;
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName()));
        PendingIntent flow = PendingIntent.getActivity(this.context, 0, store, PendingIntent.FLAG_IMMUTABLE);
        UpdateTask task = new UpdateTask();
        task.setResult(new ActivityResult(status, flow));
        return task;
    }

    /** Starts the immediate update flow, answered in onActivityResult with request code 55. */
    public static void launch(ActivityResult info, Activity activity) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(info.resolve(AuthSupport.defaultOptions()).getIntentSender(), 55, null, 0, 0, 0);
    }
}

// Stand-in for the Play store's in-app update library, not served here under this name.
package update;

import android.app.PendingIntent;

/**
 * Stand-in for the update library's update information. status: 1 no update, 2 an update
 * available, 3 an update in progress. resolve gives the update flow for an immediate update when
 * there is one, else null.
 */
public final class ActivityResult {
    public final int status;
    private final PendingIntent flow;

    public ActivityResult(int status, PendingIntent flow) {
        this.status = status;
        this.flow = flow;
    }

    public PendingIntent resolve(int updateType) {
        return updateType == AuthSupport.IMMEDIATE && this.status != 1 ? this.flow : null;
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package api;

import com.google.android.gms.common.api.Status;

/** Stand-in for Google Play services' API exception: a call that ended with a failure status. */
public class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        super(status.statusCode + ": " + (status.message == null ? "" : status.message));
        this.status = status;
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package errors;

import api.ApiFailure;

import com.google.android.gms.common.api.Status;

/** Stand-in for Google Play services' status-to-exception conversion. */
public final class ApiErrors {
    private ApiErrors() {
    }

    public static ApiFailure fromStatus(Status status) {
        return new ApiFailure(status);
    }
}

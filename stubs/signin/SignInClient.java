// Stand-in for Google Play services (sign-in), not served here under this name.
package signin;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApi;

/** Stand-in for Google sign-in's client, bound to the activity that signs in. */
public final class SignInClient extends GoogleApi {
    public SignInClient(Activity activity, GoogleSignInOptions options) {
        super(activity, options);
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package signin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Stand-in for Google sign-in's intent helper: signInIntent(context, options) is the intent that
 * opens the Play services sign-in screen with the options; logger is its logger.
 */
public final class SignInIntents {
    public static final Logger logger = new Logger();

    private SignInIntents() {
    }

    public static Intent signInIntent(Context context, GoogleSignInOptions options) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.scopes) {
            scopes.add(scope.scopeUri);
        }
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(GoogleApi.PLAY_SERVICES)
                .putExtra("callingPackage", context.getPackageName())
                .putExtra("serverClientId", options.serverClientId)
                .putExtra("serverAuthCodeRequested", options.serverAuthCodeRequested)
                .putStringArrayListExtra("scopes", scopes);
    }

    public static final class Logger {
        public void log(String format, Object... args) {
            Log.d("GoogleSignInCommon", String.format(format, args));
        }
    }
}

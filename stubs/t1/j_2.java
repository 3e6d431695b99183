// Stand-in for Google Play services (sign-in), not served here under this name.
package t1;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import s1.a_2;

/**
 * Stand-in for Google sign-in's intent helper: a(context, options) is the intent that opens the
 * Play services sign-in screen with the options; the static field a is its logger.
 */
public final class j_2 {
    public static final Logger a = new Logger();

    private j_2() {
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : options.b) {
            scopes.add(scope.scopeUri);
        }
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage(a_2.PLAY_SERVICES)
                .putExtra("callingPackage", context.getPackageName())
                .putExtra("serverClientId", options.g)
                .putExtra("serverAuthCodeRequested", options.e)
                .putStringArrayListExtra("scopes", scopes);
    }

    public static final class Logger {
        public void a(String format, Object... args) {
            Log.d("GoogleSignInCommon", String.format(format, args));
        }
    }
}

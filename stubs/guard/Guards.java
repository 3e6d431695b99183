// Stand-in for Google Play services (sign-in), not served here under this name.
package guard;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import work.ResultTask;

/** Stand-in for Google Play services' preconditions and finished-task helpers. */
public final class Guards {
    private Guards() {
    }

    /** A task already completed with the account. */
    public static ResultTask forAccount(GoogleSignInAccount account) {
        ResultTask task = new ResultTask();
        task.setResult(account);
        return task;
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google sign-in's options: the scopes asked for, the account, whether an ID token, a
 * server auth code and a forced refresh-token code are requested, the server client id, the
 * hosted domain, the extensions and the log session id.
 */
public final class GoogleSignInOptions {
    public static final Scope SCOPE_EMAIL = new Scope(1, "email");
    public static final Scope SCOPE_OPENID = new Scope(1, "openid");
    public static final Scope SCOPE_GAMES_LITE = new Scope(1, "https://www.googleapis.com/auth/games_lite");
    public static final Scope SCOPE_GAMES = new Scope(1, "https://www.googleapis.com/auth/games");

    /** The default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(SCOPE_OPENID, new Scope(1, "profile"))), null,
            false, false, false, null, null, new HashMap<>(), null);

    public final int version;
    public final ArrayList<Scope> scopes;
    public final Account account;
    public final boolean idTokenRequested;
    public final boolean serverAuthCodeRequested;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;
    public final String hostedDomain;
    public final HashMap<Object, Object> extensions;
    public final String logSessionId;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, HashMap<Object, Object> extensions, String logSessionId) {
        this.version = version;
        this.scopes = scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = extensions;
        this.logSessionId = logSessionId;
    }

    /** A copy of the extensions, keyed as they were. */
    public static HashMap<Object, Object> copyExtensions(Map<Object, Object> extensions) {
        return new HashMap<>(extensions);
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google sign-in's options: the scopes asked for (b), the account (c), whether an ID
 * token (d), a server auth code (e) and a forced refresh-token code (f) are requested, the server
 * client id (g), the hosted domain (h), the extensions (j) and the log session id (k).
 */
public final class GoogleSignInOptions {
    public static final Scope m = new Scope(1, "email");
    public static final Scope n = new Scope(1, "openid");
    public static final Scope p = new Scope(1, "https://www.googleapis.com/auth/games_lite");
    public static final Scope q = new Scope(1, "https://www.googleapis.com/auth/games");

    /** The default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions l = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(n, new Scope(1, "profile"))), null,
            false, false, false, null, null, new HashMap<>(), null);

    public final int version;
    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String g;
    public final String h;
    public final HashMap<Object, Object> j;
    public final String k;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, HashMap<Object, Object> extensions, String logSessionId) {
        this.version = version;
        this.b = scopes;
        this.c = account;
        this.d = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.f = forceCodeForRefreshToken;
        this.g = serverClientId;
        this.h = hostedDomain;
        this.j = extensions;
        this.k = logSessionId;
    }

    /** A copy of the extensions, keyed as they were. */
    public static HashMap<Object, Object> g(Map<Object, Object> extensions) {
        return new HashMap<>(extensions);
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package auth;

import tool.SignInHelper;

/** Stand-in for Google sign-in's API registry: helper is the sign-in API. */
public final class SignInApi {
    public static final SignInHelper helper = new SignInHelper();

    private SignInApi() {
    }
}

// Stand-in for Google Play services (sign-in), not served here under this name.
package tool;

/**
 * Stand-in for Google sign-in's API entry point. The app reads the sign-in screen's result intent
 * itself (MainActivity.onActivityResult), so the entry point has nothing more to offer.
 */
public final class SignInHelper {
}

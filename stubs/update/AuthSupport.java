// Stand-in for the Play store's in-app update library, not served here under this name.
package update;

/** Stand-in for the update library's update options: the default is an immediate update. */
public final class AuthSupport {
    public static final int IMMEDIATE = 1;

    private AuthSupport() {
    }

    public static int defaultOptions() {
        return IMMEDIATE;
    }
}

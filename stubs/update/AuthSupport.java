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

// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package checks;

/** Stand-in for Kotlin's null checks. */
public final class Checks {
    private Checks() {
    }

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}

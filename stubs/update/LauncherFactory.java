// Stand-in for the Play store's in-app update library, not served here under this name.
package update;

/** Stand-in for the update library's component holder: one component a process. */
public final class LauncherFactory {
    public static UpdateComponent component;

    private LauncherFactory() {
    }
}

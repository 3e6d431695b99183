// Stand-in for the Play store's in-app update library, not served here under this name.
package update;

import androidx.appcompat.widget.j4_2;

/** Stand-in for the update library's component holder: one component a process. */
public final class LauncherFactory {
    public static j4_2 component;

    private LauncherFactory() {
    }
}

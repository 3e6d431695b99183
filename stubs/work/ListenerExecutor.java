// Stand-in for Google Play services (tasks), not served here under this name.
package work;

import android.os.Handler;
import android.os.Looper;

import s2.o;

/** Stand-in for Google Play services' main-thread executor: runs each command on the main looper. */
public final class ListenerExecutor implements o {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}

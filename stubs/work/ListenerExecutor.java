// Stand-in for Google Play services (tasks), not served here under this name.
package work;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Google Play services' main-thread executor: runs each command on the main looper. */
public final class ListenerExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}

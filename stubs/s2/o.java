// Stand-in for Google Play services (tasks), not served here under this name.
package s2;

import java.util.concurrent.Executor;

/** Stand-in for Google Play services' task executor type. */
public interface o extends Executor {
}

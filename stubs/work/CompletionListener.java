// Stand-in for Google Play services (tasks), not served here under this name.
package work;

/** Stand-in for Google Play services' task completion listener. */
public interface CompletionListener {
    void onComplete(ResultTask task);
}

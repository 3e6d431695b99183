// Stand-in for Google Play services (tasks), not served here under this name.
package work;

/** Stand-in for Google Play services' task completion source: the producer's side of task. */
public final class TaskSource {
    public final ResultTask task = new ResultTask();
}

package tasks;

/** Stand-in for the update library's success listener. */
public interface ResultCallback {
    void onResult(Object result);
}

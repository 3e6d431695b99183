// Stand-in for the Play store's in-app update library, not served here under this name.
package tasks;

/** Stand-in for the update library's success listener. */
public interface ResultCallback {
    void onResult(Object result);
}

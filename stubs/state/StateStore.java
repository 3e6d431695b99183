// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package state;

/**
 * Stand-in for Kotlin's coroutine context element store. rootKey is the key that every dispatcher
 * key builds on (the continuation interceptor's key).
 */
public final class StateStore {
    public static final Object rootKey = new Object();
}

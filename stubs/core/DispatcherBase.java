// Stand-in for Kotlin (coroutines and standard library), not served here under this name.
package core;

/** Stand-in for Kotlin's coroutine dispatcher base class. */
public abstract class DispatcherBase {
}

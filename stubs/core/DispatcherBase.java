package core;

/** Stand-in for Kotlin's coroutine dispatcher base class. */
public abstract class DispatcherBase {
}

/*
 * Dispatcher base holding the shared default key, built with index 0 and so parented by the root
 * key.
 */
package app.dispatch;

import core.DispatcherBase;

public abstract class DispatcherKeys extends DispatcherBase {
    public static final DispatcherKey defaultKey = new DispatcherKey(0);
}

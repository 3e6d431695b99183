/*
 * Context key: index 1 links to the default dispatcher key and executor cast; other indexes link
 * to the root key.
 */
package app.dispatch;

import core.ContextKey;
import core.SafeCasts;

import state.StateStore;

public final class DispatcherKey extends ContextKey {
    public DispatcherKey(int index) {
        super(index != 1 ? StateStore.rootKey : DispatcherKeys.defaultKey, index != 1 ? SafeCasts.toDispatcher : SafeCasts.toExecutorDispatcher);
    }
}

package app.dispatch;

import androidx.lifecycle.f0_2;

import core.ContextKey;

import state.StateStore;

public final class DispatcherKey extends ContextKey {
    public DispatcherKey(int index) {
        // Only index 1 builds on defaultKey; every other index builds on rootKey.
        super(index != 1 ? StateStore.rootKey : DispatcherKeys.defaultKey, index != 1 ? f0_2.c : f0_2.d);
    }
}

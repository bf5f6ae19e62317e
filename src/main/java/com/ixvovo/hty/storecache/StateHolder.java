/*
 * Holds one process-wide int state and pushes every change to the registered listeners.
 */
package com.ixvovo.hty.storecache;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class StateHolder {

    private volatile static StateHolder instance;
    private List<StateListener> listeners = new ArrayList<>();
    private int state;

    private StateHolder() {
    }

    public static StateHolder getInstance() {
        // Double-checked locking: the volatile field makes the unsynchronised first read see a
        // fully built instance, and the lock ensures only one instance is ever created.
        if (instance == null) { //if there is no instance available... create new one
            synchronized (StateHolder.class) {
                if (instance == null) {
                    instance = new StateHolder();
                }
            }
        }
        return instance;
    }

    private void notifyListeners() {
        Stream.of(listeners).forEach(stateListener -> stateListener.onStateChanged(state));
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void addListener(StateListener listener) {
        if (listener != null) {
            listeners.add(listener);
            // A new listener is told the current state at once, which is 0 before any setState
            // call, so it need not wait for a change.
            listener.onStateChanged(state);
        }
    }

    public void setState(int state) {
        this.state = state;
        // Listeners are notified on every call, even when the value is unchanged, in the order
        // they were added.
        notifyListeners();
    }

    public interface StateListener {

        void onStateChanged(int currentState);

    }
}

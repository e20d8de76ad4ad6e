// Stand-in for Fabric API's Event, not the real API: listeners in order, and a host-side reset.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public abstract class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    protected final List<T> listeners = new ArrayList<>();

    protected Event() {
        ALL.add(this);
    }

    /**
     * No phase overload here, unlike Fabric API.
     */
    public void register(T listener) {
        listeners.add(listener);
    }

    /** Calls every listener in order. */
    public abstract T invoker();

    /** Host side: how many listeners are registered. */
    public int listenerCount() {
        return listeners.size();
    }

    /** Host side: starts a new game by dropping the listeners of the game before. */
    public static void newGame() {
        ALL.forEach(event -> event.listeners.clear());
    }
}

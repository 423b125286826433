package us.zoom.androidlib.util;

/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */

import java.util.ArrayList;
import java.util.List;

/** The SDK's listener list: listeners added once, in order. */
public class ListenerList {
    private final List<IListener> listeners = new ArrayList<>();

    /** Adds a listener, once. */
    public synchronized void a(IListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The listeners at this moment. */
    public synchronized IListener[] b() {
        return listeners.toArray(new IListener[0]);
    }

    /** Removes a listener. */
    public synchronized void c(IListener listener) {
        listeners.remove(listener);
    }
}

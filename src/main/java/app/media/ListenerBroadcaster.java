/*
 * Relays each Long value to every listener registered on the held CandidateEvent, in list order.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class ListenerBroadcaster implements IAction1<Long> {
    public ListenerBroadcaster(CandidateEvent dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final CandidateEvent dispatcher;

    @Override
    public void invoke(final Long value) {
        // Iterating a snapshot means that listeners added or removed during dispatch do not change
        // who receives this value.
        final Iterator iterator = new ArrayList(dispatcher.listeners).iterator();
        while (iterator.hasNext()) {
            ((IAction1)iterator.next()).invoke(value);
        }
    }
}

/*
 * Forwards a channel state event to each listener of the owning data transport, in the
 * collection's order.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class EventForwarder implements IAction1 {

    public final DataTransport owner;

    public EventForwarder(DataTransport owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object o) {
        ChannelStateEvent event = (ChannelStateEvent) o;
        // Iterating a copy lets listeners add or remove listeners while this loop runs without
        // disturbing it.
        Iterator handlers = (new ArrayList(owner.listeners)).iterator();
        IAction1 localAction;

        while (handlers.hasNext()) {
            localAction = (IAction1) handlers.next();

            localAction.invoke(event);
        }
    }

}

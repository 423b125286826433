/*
 * Passes an event source to each handler held by the owner, in the collection's order.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class EventDispatcher implements IAction1 {

    public final EventSource owner;

    public EventDispatcher(EventSource owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object o) {
        EventSource s = (EventSource) o;
        // Iterating a copy lets handlers change owner.handlers during dispatch; a handler added
        // here is first called on the next event.
        Iterator iterator = (new ArrayList(owner.handlers)).iterator();

        while(iterator.hasNext()) {
            IAction1 handler = (IAction1)iterator.next();
            handler.invoke(s);
        }

    }

}

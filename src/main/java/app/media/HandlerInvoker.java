/*
 * Passes a transport to each handler registered on the owner, iterating over a copy of the owner's
 * handler list.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class HandlerInvoker implements IAction1
{
    public final SctpTransport owner;

    public HandlerInvoker(final SctpTransport owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(final Object o) {
        // The transport handed on is the argument, not the owner; an argument of any other type
        // fails this cast.
        final SctpTransport sctpTransport = (SctpTransport)o;
        // Because the list is copied first, a handler that adds or removes handlers during
        // dispatch does not disturb this loop.
        final Iterator iterator = new ArrayList<>(this.owner.handlers).iterator();
        while (iterator.hasNext()) {
            ((IAction1) iterator.next()).invoke(sctpTransport);
        }
    }
}

/*
 * Fans one connection and description event out to every listener registered on the owning
 * ConnectionBase, in list order.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.ArrayList;
import java.util.Iterator;

public class ListenerDispatcher implements IAction2 {
    public final ConnectionBase owner;

    public ListenerDispatcher(ConnectionBase owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object connection, Object description) {
        // Iterating a new ArrayList means listeners added or removed during dispatch do not
        // disturb this loop; a listener that throws stops the remaining ones.
        Iterator localIterator = (new ArrayList(owner.listeners)).iterator();

        while (localIterator.hasNext()) {
            IAction2 listener = (IAction2) localIterator.next();
            listener.invoke(connection, description);
        }
    }
}

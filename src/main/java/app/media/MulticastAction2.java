/*
 * Sends a connection and candidate pair to every candidate handler registered on the captured
 * connection.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.ArrayList;

public class MulticastAction2 implements IAction2<ConnectionBase, Candidate> {
    public final ConnectionBase listeners;

    public MulticastAction2(ConnectionBase listeners) {
        this.listeners = listeners;
    }

    @Override
    public void invoke(ConnectionBase connection, Candidate candidate) {
        // Copying first means handlers added or removed during dispatch neither disturb this pass
        // nor cause a ConcurrentModificationException.
        ArrayList<IAction2<ConnectionBase, Candidate>> array = new ArrayList<>(listeners.candidateHandlers);
        for (IAction2<ConnectionBase, Candidate> listener : array) {
            listener.invoke(connection, candidate);
        }
    }
}

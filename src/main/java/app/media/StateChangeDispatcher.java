/*
 * Passes a connection and its SessionDescription to every listener on the owner, iterating a copy
 * so listeners may change the list during dispatch.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.ArrayList;

public class StateChangeDispatcher implements IAction2 {
    public final ConnectionBase listenerOwner;

    public StateChangeDispatcher(ConnectionBase listenerOwner) {
        this.listenerOwner = listenerOwner;
    }

    @Override
    public void invoke(Object stateObj, Object eventObj) {
        ConnectionBase state = (ConnectionBase) stateObj;
        SessionDescription event = (SessionDescription) eventObj;
        ArrayList<IAction2> listeners = new ArrayList<>(listenerOwner.listeners);
        for (IAction2 listener : listeners) {
            listener.invoke(state, event);
        }
    }
}

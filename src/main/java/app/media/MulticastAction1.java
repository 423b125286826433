/*
 * Sends one transport event to every handler listed on the captured transport, iterating over a
 * copy so changes to the list during dispatch do not affect this pass.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;

public class MulticastAction1 implements IAction1<IceTransport> {
    public final IceTransport listeners;

    public MulticastAction1(IceTransport listeners) {
        this.listeners = listeners;
    }

    @Override
    public void invoke(IceTransport transport) {
        ArrayList<IAction1<IceTransport>> array = new ArrayList<>(listeners.handlers);
        for (IAction1<IceTransport> func : array) {
            func.invoke(transport);
        }
    }
}

/*
 * Invokes every handler registered on the stored transport, passing each one the MessageTransport
 * it was called with.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class ListenerNotifier implements IAction1 {
    public final MessageTransport transport;

    public ListenerNotifier(MessageTransport listener) {
        this.transport = listener;
    }

    @Override
    public void invoke(Object transport) {
        MessageTransport messageTransport = (MessageTransport) transport;
        // A snapshot copy keeps the loop intact if a handler edits the handlers list.
        Iterator it = new ArrayList(this.transport.handlers).iterator();
        while (it.hasNext()) {
            ((IAction1) it.next()).invoke(messageTransport);
        }
    }
}

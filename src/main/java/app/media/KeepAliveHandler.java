/*
 * Event callback for one IceTransport that sends a keep-alive on each of its candidate pairs, but
 * only while the transport is active.
 */
package app.media;

public class KeepAliveHandler implements IdentifiedAction {

    public final IceTransport transport;

    public KeepAliveHandler(IceTransport transport) {
        this.transport = transport;
    }

    @Override
    public void invoke(Object evt) {
        // The message is never read after this cast, but a non-ConnectionMessage event still
        // throws here.
        ConnectionMessage message = (ConnectionMessage)evt;

        // Holding the transport lock keeps the active check and the pair array taken from toArray
        // consistent with each other while the keep-alives are sent.
        synchronized (this.transport.lock) {
            if (this.transport.active) {
                IceCandidatePair[] pairs = this.transport.candidatePairs.toArray();
                int count = pairs.length;

                for(int index = 0; index < count; ++index) {
                    IceCandidatePair pair = pairs[index];
                    pair.sendKeepAlive();
                }

            }
        }
    }

    @Override
    public String getId() {
        return "fm.liveswitch.IceTransport.dispatchActiveKeepAlive";
    }
}

/*
 * Callback that passes a changed candidate pair, together with its transport, to IceTransport's
 * static priority-change routine.
 */
package app.media;

public class IcePairPriorityHandler implements IdentifiedAction {

    public final IceTransport transport;

    public IcePairPriorityHandler(IceTransport transport) {
        this.transport = transport;
    }

    @Override
    public void invoke(Object o) {
        // An argument that is not an IceCandidatePair makes this cast throw.
        IceCandidatePair pair = (IceCandidatePair) o;
        IceTransport.processCandidatePairPriorityChange(transport, pair);
    }

    @Override
    public String getId() {
        // Every instance returns this same constant id.
        return "fm.liveswitch.IceTransport.processCandidatePairPriorityChange";
    }
    
}

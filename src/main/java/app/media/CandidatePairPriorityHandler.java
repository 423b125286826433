/*
 * Event callback bound to one candidate pair: each call casts the event to a Long priority and
 * passes it, with the pair, to IceCandidatePair.updatePriority.
 */
package app.media;

public class CandidatePairPriorityHandler implements IdentifiedAction {

    public final IceCandidatePair pair;


    public CandidatePairPriorityHandler(IceCandidatePair pair) {

        this.pair = pair;
    }

    @Override
    public void invoke(Object evt) {
        // An event of any type other than Long throws ClassCastException here.
        Long priority = (Long)evt;
        IceCandidatePair.updatePriority(this.pair, priority);
    }

    @Override
    public String getId() {
        return "fm.liveswitch.IceCandidatePair.processCandidatePriorityChange";
    }
}

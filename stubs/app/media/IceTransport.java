/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;

/**
 * An ICE transport: its candidate pairs and the handlers of its state. No connectivity checks run here.
 */
public class IceTransport {
    public Object lock = new Object();
    public boolean active;
    public final CandidatePairList candidatePairs = new CandidatePairList();
    public final ArrayList<IAction1<IceTransport>> handlers = new ArrayList<>();

    public static void processCandidatePairPriorityChange(IceTransport transport, IceCandidatePair pair) {
    }

    public void onCandidatePairStateChange(IceCandidatePair pair) {
    }

    public static class CandidatePairList extends ArrayList<IceCandidatePair> {
        @Override
        public IceCandidatePair[] toArray() {
            return toArray(new IceCandidatePair[0]);
        }
    }
    public void updateRole(RoleUpdate update) {}
    public static void processStunResponse(IceTransport transport, StunResponse stunResponse) {}
}

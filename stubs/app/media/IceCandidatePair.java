/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A pair of a local and a remote ICE candidate. No connectivity checks run here, so a keep-alive sends nothing.
 */
public class IceCandidatePair {
    public long priority;

    public static void processCandidatePriorityChange(IceCandidatePair pair, Long priority) {
        pair.priority = priority;
    }

    public static void updatePriority(IceCandidatePair pair, Long priority) {
        pair.priority = priority;
    }

    public void sendKeepAlive() {
    }
}

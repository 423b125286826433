/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Error;

import fm.liveswitch.IceServer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gathers the ICE candidates of a transport. No sockets open here: a server's addresses are resolved, but
 * tryOpen opens none, so gathering finishes with what the gatherer holds.
 */
public class IceGatherer {
    public static AppLog.Logger log = AppLog.logger;
    public Object lock = new Object();
    public GatheringState state = GatheringState.New;
    public TransportType transportType;
    public final ArrayList<TransportBase> sockets = new ArrayList<>();
    public IceGatherer relayGatherer;
    public int retryCount;
    public fm.liveswitch.Error error;
    public final Config config = new Config();
    public final ArrayList<Object> failedHandlers = new ArrayList<>();
    public final ArrayList<Object> closedHandlers = new ArrayList<>();
    public final ArrayList<ResolvedCandidates> results = new ArrayList<>();

    /** What the gatherer was set up with. */
    public static class Config {
        public Object options;
    }

    public void addFailedHandler(GathererStateHandler handler) { failedHandlers.add(handler); }

    public void addClosedHandler(GathererClosedHandler handler) { closedHandlers.add(handler); }

    public void setState(GatheringState state) { this.state = state; }

    public void finishGathering() { state = GatheringState.Complete; }

    /** A gatherer here does not retry. */
    public boolean canRetry() { return false; }

    public boolean tryOpen(IceServer ice, String address, HashMap protocolRemap, Holder<TransportBase[]> sockets, Holder<TransportBase[]> relaySockets) {
        return false;
    }

    public void handleResult(ResolvedCandidates result) { results.add(result); }

    public void onResolved(IceServer ice, Object options) {
    }

    public static void processReceivedData(IceGatherer gatherer, DataBuffer data, CandidateEvent candidate, NetAddress remoteServer) {
    }
}

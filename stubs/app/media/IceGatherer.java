/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;

import fm.liveswitch.Error;
import fm.liveswitch.IceServer;

public class IceGatherer {
    public GatheringState state;
    public void addFailedHandler(GathererStateHandler gathererStateHandler) {}
    public Object lock = new Object();
    public static Object log;
    public void finishGathering() {}
    public TransportType transportType;
    public Object sockets;
    public Object relayGatherer;
    public Object retryCount;
    public boolean canRetry() { return false; }
    public fm.liveswitch.Error error;
    public void setState(GatheringState gatheringState) {}
    public Object config;
    public static void processReceivedData(IceGatherer gatherer, DataBuffer data, CandidateEvent candidate, NetAddress remoteServer) {}
    public boolean tryOpen(IceServer ice, String text, HashMap protocolRemap, Holder<TransportBase[]> sockets_holder, Holder<TransportBase[]> relaySockets_holder) { return false; }
    public void addClosedHandler(GathererClosedHandler gathererClosedHandler) {}
}

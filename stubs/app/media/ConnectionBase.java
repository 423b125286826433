/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Future;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.HashMap;

import fm.liveswitch.Error;

public abstract class ConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TState> {
    public Object config;
    public final java.util.ArrayList listeners = new java.util.ArrayList();
    public final java.util.ArrayList candidateHandlers = new java.util.ArrayList();

    public ConnectionBase(Object config) {
        this.config = config;
    }
    public Object baseLock = new Object();
    /** The same lock, under the name the connection's own members give it. */
    public Object syncLock = baseLock;
    private ConnectionState2 state = ConnectionState2.New;
    public void attachStreams(MediaStream[] streams, boolean booleanValue) {}
    public boolean isClosingDown() { return false; }
    public void failWithError(Error error, ErrorComponent errorComponent) {}
    public void closeDtlsTransport(DtlsTransport transport) {}
    public String id;
    public ConnectionState2 getState() { return state; }
    /** Holds the new state; false when the connection is in it already. */
    public boolean setState(ConnectionState2 connectionState2, Object value) {
        if (state == connectionState2) {
            return false;
        }
        state = connectionState2;
        return true;
    }
    public void closeSctpTransport(SctpTransport transport) {}
    public void updateStreamStates() {}
    public void closeReliableDataTransport(DataTransport pair) {}
    public void shutdownTransport(TransportPair rtcpPair) {}
    public static void onGathererStateChanged(Connection connection, IceGatherer gatherer) {}
    public static void dispatchCandidates(Connection connection, IceGatherer gather, CandidateEvent evt) {}
    public static void processIceTransportStateChange(Connection connection, IceTransport transport) {}
    public Object error;
    public void shutdown() {}
    public static void onIceStateChanged(Connection connection, IceTransport iceTransport) {}
    public static void processReliableDataChannelStateChange(Connection connection, ConnectionStateChange change) {}
    public void startStream(MediaStream stream, int profile, DataBuffer remoteKey, DataBuffer remoteSalt, DataBuffer localKey, DataBuffer localSalt, int packetSize) {}
    /** No media engine answers here, so the offer is refused. */
    public fm.liveswitch.Future<SessionDescription> processOffer(SessionDescription offer) {
        fm.liveswitch.Promise<SessionDescription> promise = new fm.liveswitch.Promise<>();
        promise.reject(new Exception("No media engine to answer the offer."));
        return promise;
    }
}

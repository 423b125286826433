/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.ConnectionInfo;
import fm.liveswitch.Future;
import fm.liveswitch.IAction1;
import fm.liveswitch.IceServer;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.List;

/**
 * A media connection (the SDK's ManagedConnection). Opening an upstream announces it to the others in
 * its channel; closing withdraws it. Renamed members: C the tag, j_4 and F the audio and video
 * streams, x the remote media id, p.g the id, I() open, n() close, y() the state, R(servers) the ICE
 * servers, t(state, promise) a media-state update, w(), x() and z() its directions.
 */
public abstract class SessionManager2 {
    /** The owner of a negotiation, under the name its failure handler gives it. */
    public static class SessionManagerOwner extends app.media.SessionManagerOwner {
    }

    public static final class Identity {
        public final String g;

        Identity(String id) {
            this.g = id;
        }
    }

    public final Object channel;
    public final Identity p;
    public final String channelId;
    public String sessionId;
    public Object pendingState;
    public String remoteConnectionId;
    public String x;
    public String mediaId;
    public String C;
    public final AudioStream j_4;
    public final VideoStream F;
    private IceServer[] iceServers = new IceServer[0];
    private ConnectionState2 state = ConnectionState2.New;
    private ConnectionInfo announced;
    private final List<IAction1<SessionManager2>> onStateChange = new ArrayList<>();

    public SessionManager2(Object channel, String id, String loggingId, String audioId, String videoId, String dataId,
                           Transform<Message2, Future<Message2>> requestHandler, String type, AudioStream audioStream,
                           VideoStream videoStream, DataStream dataStream, String remoteConnectionId) {
        this.channel = channel;
        this.p = new Identity(id);
        this.channelId = loggingId;
        this.j_4 = audioStream;
        this.F = videoStream;
        this.remoteConnectionId = remoteConnectionId;
        this.requestHandler = requestHandler;
    }

    public abstract boolean isProviderSupported(String provider);

    public abstract Message2 createOfferMessage(SessionDescription sdp);

    public IceServer[] getIceServers() {
        return iceServers;
    }

    public void R(IceServer[] servers) {
        this.iceServers = servers;
    }

    public ConnectionState2 y() {
        return state;
    }

    public void addOnStateChange(IAction1<SessionManager2> action) {
        onStateChange.add(action);
    }

    private void setState(ConnectionState2 state) {
        this.state = state;
        for (IAction1<SessionManager2> action : new ArrayList<>(onStateChange)) {
            action.invoke(this);
        }
    }

    private boolean sends() {
        return (j_4 != null && j_4.direction == MediaDirection.SendOnly)
                || (F != null && F.direction == MediaDirection.SendOnly);
    }

    public Future<Object> I() {
        Promise<Object> promise = new Promise<>();
        if (state != ConnectionState2.New) {
            promise.reject(new Exception("Connection is already open."));
            return promise;
        }
        setState(ConnectionState2.Connecting);
        setState(ConnectionState2.Connected);
        if (sends() && channel instanceof Channel) {
            announced = ((Channel) channel).upstreamInfo(p.g, mediaId, C, j_4 != null, F != null);
            ((Channel) channel).upstreamOpened(announced);
        }
        promise.resolve(null);
        return promise;
    }

    public Future<Object> n() {
        Promise<Object> promise = new Promise<>();
        if (announced != null) {
            ((Channel) channel).upstreamClosed(announced);
            announced = null;
        }
        setState(ConnectionState2.Closing);
        setState(ConnectionState2.Closed);
        promise.resolve(null);
        return promise;
    }

    public void t(MediaSectionState mediaState, Promise<Object> promise) {
        if (state != ConnectionState2.Connected) {
            promise.reject(new Exception("Connection is not connected."));
        } else {
            promise.resolve(null);
        }
    }

    public String w() {
        return direction(j_4, F);
    }

    public String x() {
        return "inactive";
    }

    public MediaDirection z() {
        return F != null ? F.direction : j_4 != null ? j_4.direction : MediaDirection.Inactive;
    }

    private static String direction(MediaStream audio, MediaStream video) {
        MediaStream stream = video != null ? video : audio;
        if (stream == null) return "inactive";
        switch (stream.direction) {
            case SendReceive: return "sendrecv";
            case SendOnly: return "sendonly";
            case ReceiveOnly: return "recvonly";
            default: return "inactive";
        }
    }
    public static final AppLog.Logger LOG = AppLog.logger;
    public static final AppLog.Logger log = AppLog.logger;

    private final Transform<Message2, Future<Message2>> requestHandler;
    public SessionDescription localDescription;

    /** A negotiation step's value must be there. */
    public static void assert1(Object value) {
        if (value == null) {
            throw new RuntimeException(new Exception("Negotiated description is incomplete."));
        }
    }

    public SessionDescription prepareDescription(NegotiatedDescription offer) {
        return offer.description;
    }

    /** Keeps the description as the local one. */
    public Future<SessionDescription> applyDescription(SessionDescription description) {
        Promise<SessionDescription> promise = new Promise<>();
        this.localDescription = description;
        promise.resolve(description);
        return promise;
    }

    /** Hands a message to the request handler that the session was made with. */
    public Future<Message2> send(Message2 message) {
        return requestHandler.invoke(message);
    }
}

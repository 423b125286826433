/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;

import java.util.ArrayList;

/**
 * The gateway client's Bayeux transport: what the handshake gave (session, stream, token, timeout, the
 * transport type), its state and its listeners. It opens no socket: connecting marks it ready.
 */
public class MessageTransport {
    public static final ILog log = AppLog.logger;
    public final Object lock = new Object();
    public final ArrayList<IAction1<MessageTransport>> handlers = new ArrayList<>();
    public TransportState state = TransportState.New;
    public ClientState clientState = ClientState.Disconnected;
    public String sessionId;
    public String streamId;
    public String authToken;
    public int timeout;
    /** The transport types this client takes, in its order of preference. */
    public ConnectionType[] transports = {ConnectionType.WebSocket, ConnectionType.LongPolling};
    public ConnectionType transportType = ConnectionType.NotSet;
    public Exception failure;
    public boolean closing;
    public RemoteCallBase transfer;
    /** The client id that log lines name. */
    public String F;
    private boolean ready;

    public void raiseEvent(Object sender, ConnectStartAction args, String name, ChannelResult result) {
    }

    public void raiseEndEvent(Object sender, ConnectEndAction args, String name, ChannelResult result) {
    }

    public void raiseServiceResponse(Object sender, ServiceResponseArgs args, String name, ChannelResult result) {
    }

    public void raiseServiceEnd(Object sender, ServiceEndArgs args, String name, ChannelResult result) {
    }

    public void setState(ClientState state) {
        this.clientState = state;
    }

    public void onConnectFailed(ConnectOptions options, ChannelResult result) {
        if (options.onFailure != null) {
            ErrorResponse response = new ErrorResponse();
            response.error = result.error;
            options.onFailure.invoke(response);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Marks the transport connected and tells its listeners. */
    public void connectSocket() {
        ready = true;
        state = TransportState.Connected;
        for (IAction1<MessageTransport> handler : new ArrayList<>(handlers)) {
            handler.invoke(this);
        }
    }

    public <T> void invokeAsync(IAction1<T> callback, T value, String name) {
        callback.invoke(value);
    }

    public static KeyValueStore buildSessionData(BayeuxMessage handshake, ConnectOptions options) {
        return handshake.getExtensions();
    }

    public static KeyValueStore buildServerData(BayeuxMessage handshake) {
        return handshake.getPayload();
    }

    public void onSendComplete(SendCallback callback, CallResult result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

    public void processErrorResponse(ServiceRequest request, ChannelResult result) {
        failure = result.exception;
        request.response = result;
    }

    public static void completeResponse(MessageTransport transport, ServiceRequest request, ChannelResult result) {
        request.response = result;
    }
}

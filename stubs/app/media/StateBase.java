/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A state change of a component: who (id, kind), when, its data and the state it reached.
 */
public abstract class StateBase<T extends StateBase<T>> {
    public final String id;
    public final String kind;
    public final long timestamp;
    private Object data;
    private ConnectionState3 state;

    public StateBase(String id, String kind, long timestamp) {
        this.id = id;
        this.kind = kind;
        this.timestamp = timestamp;
    }

    public Object getData() { return data; }

    public void setData(Object value) { data = value; }

    public ConnectionState3 getState() { return state; }

    public void setState(ConnectionState3 value) { state = value; }
    public void removeOnStateChange(ReliableChannelStateHandler reliableChannelStateHandler) {}
    public StateTracker tracker;
    public final java.util.ArrayList listeners = new java.util.ArrayList();
    public void removeOnStateChange(ReliableDataChannelStateHandler reliableDataChannelStateHandler) {}
    public void removeOnStateChange(SessionClosedHandler sessionClosedHandler) {}
    public void removeOnStateChange(SessionFailedHandler sessionFailedHandler) {}
    public void raiseDataBytes(DataBuffer buffer) {}
    public static void processInnerChannelStateChange(ConnectionStateChange dataChannel, ChannelStateEvent event) {}
}

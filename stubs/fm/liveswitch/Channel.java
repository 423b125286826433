/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;


import app.media.ApplicationStream;
import app.media.AudioStream;
import app.media.VideoStream;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One client's view of a channel. r() is the renamed getRemoteUpstreamConnectionInfos; l and m
 * create a downstream from a remote upstream or a media id, n an upstream.
 */
public class Channel {
    private final String id;
    final Client client;
    final String key;
    private final List<IAction1<ClientInfo>> onRemoteClientJoin = new ArrayList<>();
    private final List<IAction1<ClientInfo>> onRemoteClientLeave = new ArrayList<>();
    private final List<IAction2<ClientInfo, ClientInfo>> onRemoteClientUpdate = new ArrayList<>();
    private final List<IAction1<ConnectionInfo>> onRemoteUpstreamOpen = new ArrayList<>();
    private final List<IAction1<ConnectionInfo>> onRemoteUpstreamClose = new ArrayList<>();
    private final List<IAction2<ConnectionInfo, ConnectionInfo>> onRemoteUpstreamUpdate = new ArrayList<>();
    private final List<ConnectionInfo> upstreams = new ArrayList<>();
    /** The listener lists under the names the SDK's dispatchers read. */
    public final List<IAction1<ClientInfo>> m = onRemoteClientJoin;
    public final List<IAction1<ClientInfo>> n = onRemoteClientLeave;
    public final List<IAction2<ClientInfo, ClientInfo>> o = onRemoteClientUpdate;
    public final List<IAction1<ConnectionInfo>> p = onRemoteUpstreamOpen;
    public final List<IAction1<ConnectionInfo>> q = onRemoteUpstreamClose;
    public final List<IAction2<ConnectionInfo, ConnectionInfo>> r = onRemoteUpstreamUpdate;

    Channel(String id, Client client, String key) {
        this.id = id;
        this.D = id;
        this.client = client;
        this.key = key;
    }

    public String getId() { return id; }

    public ClientInfo[] getRemoteClientInfos() {
        List<ClientInfo> infos = new ArrayList<>();
        for (Channel other : Gateway.others(this)) {
            infos.add(other.client.info());
        }
        return infos.toArray(new ClientInfo[0]);
    }

    public ConnectionInfo[] r() {
        List<ConnectionInfo> infos = new ArrayList<>();
        for (Channel other : Gateway.others(this)) {
            infos.addAll(other.upstreams());
        }
        return infos.toArray(new ConnectionInfo[0]);
    }

    synchronized List<ConnectionInfo> upstreams() {
        return new ArrayList<>(upstreams);
    }

    public void addOnRemoteClientJoin(IAction1<ClientInfo> action) { onRemoteClientJoin.add(action); }
    public void addOnRemoteClientLeave(IAction1<ClientInfo> action) { onRemoteClientLeave.add(action); }
    public void addOnRemoteClientUpdate(IAction2<ClientInfo, ClientInfo> action) { onRemoteClientUpdate.add(action); }
    public void addOnRemoteUpstreamConnectionOpen(IAction1<ConnectionInfo> action) { onRemoteUpstreamOpen.add(action); }
    public void addOnRemoteUpstreamConnectionClose(IAction1<ConnectionInfo> action) { onRemoteUpstreamClose.add(action); }
    public void addOnRemoteUpstreamConnectionUpdate(IAction2<ConnectionInfo, ConnectionInfo> action) { onRemoteUpstreamUpdate.add(action); }

    void raiseClientJoin(ClientInfo info) {
        for (IAction1<ClientInfo> action : new ArrayList<>(onRemoteClientJoin)) action.invoke(info);
    }

    void raiseClientLeave(ClientInfo info) {
        for (IAction1<ClientInfo> action : new ArrayList<>(onRemoteClientLeave)) action.invoke(info);
    }

    void raiseUpstreamOpen(ConnectionInfo info) {
        for (IAction1<ConnectionInfo> action : new ArrayList<>(onRemoteUpstreamOpen)) action.invoke(info);
    }

    void raiseUpstreamClose(ConnectionInfo info) {
        for (IAction1<ConnectionInfo> action : new ArrayList<>(onRemoteUpstreamClose)) action.invoke(info);
    }

    /**
     * Called by an upstream of this channel's client when it opens or closes.
     */
    public void upstreamOpened(ConnectionInfo info) {
        synchronized (this) {
            upstreams.add(info);
        }
        for (Channel other : Gateway.others(this)) other.raiseUpstreamOpen(info);
    }

    public void upstreamClosed(ConnectionInfo info) {
        synchronized (this) {
            if (!upstreams.remove(info)) return;
        }
        for (Channel other : Gateway.others(this)) other.raiseUpstreamClose(info);
    }

    public ConnectionInfo upstreamInfo(String connectionId, String mediaId, String tag, boolean hasAudio, boolean hasVideo) {
        return new ConnectionInfo(connectionId, client.getId(), client.getUserId(), client.getDeviceId(), mediaId, tag,
                hasAudio, hasVideo);
    }

    public SfuDownstreamConnection l(ConnectionInfo remoteConnectionInfo, AudioStream audioStream, VideoStream videoStream,
                                     ApplicationStream dataStream) {
        SfuDownstreamConnection connection = new SfuDownstreamConnection(this, UUID.randomUUID().toString(), id, null,
                null, null, null, remoteConnectionInfo, audioStream, videoStream, dataStream);
        connection.x = remoteConnectionInfo.n;
        return connection;
    }

    public SfuDownstreamConnection m(String remoteMediaId, AudioStream audioStream, VideoStream videoStream,
                                     ApplicationStream dataStream) {
        SfuDownstreamConnection connection = new SfuDownstreamConnection(this, UUID.randomUUID().toString(), id, null,
                null, null, null, remoteMediaId, audioStream, videoStream, dataStream);
        connection.x = remoteMediaId;
        return connection;
    }

    public SfuUpstreamConnection n(AudioStream audioStream, VideoStream videoStream, ApplicationStream dataStream,
                                   String mediaId) {
        SfuUpstreamConnection connection = new SfuUpstreamConnection(this, UUID.randomUUID().toString(), id, null, null,
                null, null, audioStream, videoStream, dataStream, null);
        connection.mediaId = mediaId;
        return connection;
    }
    public void k() {}
    public String D;

    /** A gateway message for this channel; the stand-in's gateway tells its joins and leaves itself. */
    public void process(app.media.Message2 message) {}
}

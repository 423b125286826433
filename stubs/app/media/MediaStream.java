/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.EncodingInfo;

/**
 * A stream of a connection. inputMuted and N (its encoding) are read for the connection's state.
 */
public abstract class MediaStream {
    public MediaDirection direction = MediaDirection.SendReceive;
    public boolean inputMuted;
    public EncodingInfo N;

    public void setDirection(MediaDirection direction) {
        this.direction = direction;
    }

    public MediaDirection getDirection() {
        return direction;
    }
    public MediaType2 mediaType;
    public TransportPair rtpPair;
    public TransportPair rtcpPair;
    public void close() {}
    public TransportPair extraPair;
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.MediaControlFrame;

/**
 * A generic NACK control frame: the packets it asks for again, its length and the source it is about.
 */
public class RtcpNack extends MediaControlFrame {
    public NackItem[] items;
    public int length;
    public long mediaSourceSsrc;

    public RtcpNack(DataBuffer dataBuffer) {
        super(dataBuffer);
    }

    public void setItems(NackItem[] items) { this.items = items; }

    public void setLength(int length) { this.length = length; }

    public void setMediaSourceSsrc(long ssrc) { this.mediaSourceSsrc = ssrc; }
}

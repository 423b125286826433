/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.MediaControlFrame;

/**
 * A NACK control frame: the packets it asks for again, its length and the source it is about.
 */
public class NackFrame extends MediaControlFrame {
    public NackEntry[] entries;
    public int length;
    public long ssrc;

    public NackFrame(DataBuffer dataBuffer) {
        super(dataBuffer);
    }

    public void setEntries(NackEntry[] entries) { this.entries = entries; }

    public void setLength(int length) { this.length = length; }

    public void setSsrc(long ssrc) { this.ssrc = ssrc; }
}

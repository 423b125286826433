/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.vp8;

import app.media.DataBuffer;
import app.media.RtpHeader;

/**
 * The VP8 payload descriptor of a packet. No VP8 is read here: a descriptor tells neither the start nor the
 * end of a frame, and its temporal layer is 0.
 */
public class Vp8Descriptor {
    public RtpHeader header;
    public DataBuffer payload;
    public boolean isStartOfFrame;
    public boolean isEndOfFrame;
    public int temporalLayerIndex;

    public Vp8Descriptor(RtpHeader header, DataBuffer payload) {
        this.header = header;
        this.payload = payload;
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import app.media.DataBuffer;

/**
 * A control message that a media element raises towards its source.
 */
public abstract class MediaControlFrame {
    public DataBuffer dataBuffer;

    public MediaControlFrame(DataBuffer dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public MediaControlFrame() {
    }
    public void o(int intValue) {}
}

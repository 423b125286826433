/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import app.media.DataBuffer;
import app.media.FormattedBuffer;

/**
 * An audio buffer. m() is its data buffer; l() frees it (nothing is pooled, so it only lets go of the data).
 */
public class AudioBuffer extends FormattedBuffer<AudioFormat, AudioBuffer> {
    public AudioBuffer(DataBuffer data, AudioFormat format) {
        super(data, format);
    }

    public DataBuffer m() {
        return getBuffer();
    }

    public void l() {
        segments = new DataBuffer[0];
    }
}

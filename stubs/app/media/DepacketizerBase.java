/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.AudioFormat;

/**
 * A pipeline element that unpacks RTP packets into frames of one audio format; getLabel() names it.
 */
public abstract class DepacketizerBase {
    public final AudioFormat format;

    public DepacketizerBase(AudioFormat format) {
        this.format = format;
    }

    public abstract String getLabel();
}

package app.media;

import fm.liveswitch.AudioFormat;

/**
 * A pipeline element that packs frames of one audio format into RTP packets; getLabel() names it.
 */
public abstract class PacketizerBase {
    public final AudioFormat format;

    public PacketizerBase(AudioFormat format) {
        this.format = format;
    }

    public abstract String getLabel();
}

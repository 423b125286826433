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

package app.media.format;

import fm.liveswitch.AudioFormat;

/**
 * An audio format that can make a fresh instance of itself and may carry a static RTP payload type.
 */
public abstract class BaseAudioFormat extends AudioFormat {
    private int staticPayloadType = -1;

    public BaseAudioFormat(String name, int clockRate, int channelCount) {
        super(name, clockRate, channelCount);
    }

    public void setStaticPayloadType(int value) {
        staticPayloadType = value;
    }

    public abstract AudioFormat createInstance();
}

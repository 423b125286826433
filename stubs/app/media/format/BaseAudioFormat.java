/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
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

/*
 * Describes the PCMA audio format with static payload type 8. Without a config it defaults to
 * AudioConfig(8000, 1).
 */
package j.a.pcma;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFormat;

import app.media.format.BaseAudioFormat;

/**
 * A media format for PCMA audio.
 */
public class PcmaAudioFormat extends BaseAudioFormat {

    public PcmaAudioFormat(AudioConfig config) {
        super(AudioFormat.getPcmaName(), config.a, config.b);
        // 8 is the static RTP payload type assigned to PCMA.
        super.setStaticPayloadType(8);
    }

    @Override
    public AudioFormat createInstance() {
        // Always uses the default 8000/1 config, whatever config this instance has.
        return new PcmaAudioFormat();
    }

    public PcmaAudioFormat() {
        this(new AudioConfig(8000, 1));
    }
}

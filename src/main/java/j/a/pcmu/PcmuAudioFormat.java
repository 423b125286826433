/*
 * Describes the PCMU audio format with static payload type 0. Without a config it defaults to
 * AudioConfig(8000, 1).
 */
package j.a.pcmu;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFormat;

import app.media.format.BaseAudioFormat;

/**
 * A media format for PCMU audio.
 */
public class PcmuAudioFormat extends BaseAudioFormat {

    public PcmuAudioFormat(AudioConfig config) {
        super(AudioFormat.getPcmuName(), config.a, config.b);
        // 0 is the static RTP payload type assigned to PCMU.
        super.setStaticPayloadType(0);
    }

    @Override
    public AudioFormat createInstance() {
        // Always uses the default 8000/1 config, whatever config this instance has.
        return new PcmuAudioFormat();
    }

    public PcmuAudioFormat() {
        this(new AudioConfig(8000, 1));
    }
}

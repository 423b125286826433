package j.a.pcmu;

import fm.liveswitch.AudioConfig;

import app.media.DepacketizerBase;

/**
 * A media depacketizer for PCMU audio.
 */
public class PcmuDepacketizer extends DepacketizerBase {

    /**
     * The config passes to the PCMU format unchanged.
     */
    public PcmuDepacketizer(AudioConfig config) {
        super(new PcmuAudioFormat(config));
    }

    @Override
    public String getLabel() {
        return "PCMU (G.711u) Depacketizer";
    }
}

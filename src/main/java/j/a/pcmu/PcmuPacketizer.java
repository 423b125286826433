/*
 * Packetizes PCMU audio by passing a PcmuAudioFormat built from the given config to
 * PacketizerBase, which does all the work.
 */
package j.a.pcmu;

import fm.liveswitch.AudioConfig;

import app.media.PacketizerBase;

/**
 * A media packetizer for PCMU audio.
 */
public class PcmuPacketizer extends PacketizerBase {

    public PcmuPacketizer(AudioConfig config) {
        super(new PcmuAudioFormat(config));
    }

    @Override
    public String getLabel() {
        return "PCMU (G.711u) Packetizer";
    }
}

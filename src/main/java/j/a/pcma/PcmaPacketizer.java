/*
 * Packetizes PCMA audio by passing a PcmaAudioFormat built from the given config to
 * PacketizerBase, which does all the work.
 */
package j.a.pcma;

import fm.liveswitch.AudioConfig;

import app.media.PacketizerBase;

/**
 * A media packetizer for PCMA audio.
 */
public class PcmaPacketizer extends PacketizerBase {

    public PcmaPacketizer(AudioConfig config) {
        super(new PcmaAudioFormat(config));
    }

    @Override
    public String getLabel() {
        return "PCMA (G.711a) Packetizer";
    }
}

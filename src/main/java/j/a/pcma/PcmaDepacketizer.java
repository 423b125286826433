/*
 * Depacketizes PCMA audio by passing a PcmaAudioFormat built from the given config to
 * DepacketizerBase, which does all the work.
 */
package j.a.pcma;

import fm.liveswitch.AudioConfig;

import app.media.DepacketizerBase;

/**
 * A media depacketizer for PCMA audio.
 */
public class PcmaDepacketizer extends DepacketizerBase {

    public PcmaDepacketizer(AudioConfig config) {
        super(new PcmaAudioFormat(config));
    }

    @Override
    public String getLabel() {
        return "PCMA (G.711a) Depacketizer";
    }
}

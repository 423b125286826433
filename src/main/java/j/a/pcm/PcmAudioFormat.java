package j.a.pcm;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFormat;

/**
 * A media format for Pcm audio.
 */
public class PcmAudioFormat extends AudioFormat {

    /**
     * A media format for Pcm audio.
     */
    public PcmAudioFormat(AudioConfig config) {
        // Decoded samples are little-endian at the given config's rate and channels.
        super(AudioFormat.getPcmName(), config.a, config.b);
        super.setIsFixedBitrate(true);
        super.setLittleEndian(true);
    }
}

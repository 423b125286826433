/*
 * Encodes 16-bit PCM frames into PCMU with the same config, compressing each sample to one μ-law
 * byte. The result is swapped into the incoming frame, which is then raised downstream. The
 * encoder's target and current bitrate are pinned to the output format's maximum.
 */
package j.a.pcmu;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioEncoder;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.MediaFrame;

import app.media.FormattedBuffer;
import app.media.DataBuffer;
import app.media.BufferFactory;
import app.media.ClassRegistry;
import j.a.pcm.PcmAudioFormat;

/**
 * A media encoder for PCMU audio.
 */
public class PcmuEncoder extends AudioEncoder {

    public static BufferFactory LOG = ClassRegistry.getBufferFactory(PcmuEncoder.class);

    public PcmuEncoder() {
        this(new PcmuAudioFormat().getConfig());
    }

    public PcmuEncoder(AudioConfig config) {
        super(new PcmAudioFormat(config), new PcmuAudioFormat(config));
        // Both the target and the current bitrate are set to the format's maximum, so the encoder
        // reports one fixed rate.
        setTargetBitrate(super.getOutputFormat().getMaxBitrate());
        setBitrate(super.getOutputFormat().getMaxBitrate());
    }

    @Override
    public String getLabel() {
        return "PCMU (G.711u) Encoder";
    }

    @Override
    public void doDestroy() {
    }

    @Override
    public void doProcessFrame(MediaFrame mediaFrame, FormattedBuffer formatBuffer) {
        AudioFrame pcmFrame = (AudioFrame) mediaFrame;
        DataBuffer srcBuffer = ((AudioBuffer)formatBuffer).m();
        // Uses integer division, so an odd trailing byte is ignored: 321 input bytes yield 160
        // output bytes.
        DataBuffer dstBuffer = LOG.allocate(srcBuffer.length / 2, super.getOutputFormat().getLittleEndian());

        // Compress each 16-bit sample to one μ-law byte.
        for (int i = 0, j = 0; j < dstBuffer.length; j++, i += 2) {
            // The cast reinterprets the unsigned value as signed 16-bit, so 0xFFFF becomes -1.
            int sample = (short) srcBuffer.readUnsignedShort(i);
            int sign;
            if (sample < 0) {
                sign = 0x80;
            } else {
                sign = 0;
            }

            if (sign != 0) {
                sample = -sample;
            }

            // The clamp also covers -32768, whose negation 32768 does not fit below the cap.
            // Together with the 0x84 bias, this keeps the biased value within 0x7fff.
            if (sample > 0x7f7b) {
                sample = 0x7f7b;
            }

            sample += 0x84;
            // For example, a sample of -1000 gives sign 0x80 and biases to 1132, so the table
            // index is 1132 >> 7 = 8. If the exponent is 3, the mantissa is (1132 >> 6) & 0xf = 1.
            int exponent = PcmuTables.exponentTable[sample >> 7 & 0xff];
            // In that example the byte becomes ~(0x80 | 0x30 | 0x1) = ~0xB1, which is 0x4E.
            byte ulaw = (byte) ~(sign | (exponent << 4) | ((sample >> (exponent + 3)) & 0xf));
            dstBuffer.writeByte(ulaw, j);
        }

        AudioBuffer pcmuBuffer = new AudioBuffer(dstBuffer, super.getOutputFormat());
        // The frame's buffer is replaced by the encoded one before it is raised. l() is called on
        // the new buffer only after raiseFrame returns.
        pcmFrame.a.a(pcmuBuffer);
        raiseFrame(pcmFrame);
        pcmuBuffer.l();
    }
}

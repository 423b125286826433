/*
 * Decodes PCMU frames into PCM with the same config. For each frame it allocates an output buffer
 * twice the input size and fills it through PcmuTables.decodeTable. It then swaps that buffer into
 * the incoming frame and raises the frame downstream.
 */
package j.a.pcmu;

import fm.liveswitch.AudioBuffer;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioDecoder;
import fm.liveswitch.AudioFrame;
import fm.liveswitch.MediaFrame;

import app.media.FormattedBuffer;
import app.media.DataBuffer;
import app.media.BufferFactory;
import app.media.ClassRegistry;
import j.a.pcm.PcmAudioFormat;

/**
 * A media decoder for PCMU audio.
 */
public class PcmuDecoder extends AudioDecoder {

    /**
     * Factory that allocates each frame's output buffer.
     */
    public static BufferFactory LOG = ClassRegistry.getBufferFactory(PcmuDecoder.class);

    public PcmuDecoder() {
        // Takes its config from a default PcmuAudioFormat, which is 8000/1.
        this(new PcmuAudioFormat().getConfig());
    }

    public PcmuDecoder(AudioConfig config) {
        super(new PcmuAudioFormat(config), new PcmAudioFormat(config));
    }

    @Override
    public String getLabel() {
        return "PCMU (G.711u) Decoder";
    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doProcessFrame(MediaFrame mediaFrame, FormattedBuffer formatBuffer) {
        AudioFrame pcmuFrame = (AudioFrame) mediaFrame;
        DataBuffer srcBuffer = ((AudioBuffer)formatBuffer).m();
        // There are two output bytes per input byte, so 160 PCMU bytes need a 320-byte buffer. The
        // byte order follows the output format.
        DataBuffer dstBuffer = LOG.allocate(srcBuffer.length * 2, super.getOutputFormat().getLittleEndian());

        // Expand each μ-law byte to a 16-bit sample.
        for (int i = 0, j = 0; i < srcBuffer.length; i++, j += 2) {
            int uvalue = srcBuffer.readUInt24(i);
            dstBuffer.writeBoolean(PcmuTables.decodeTable[uvalue], j);
        }

        AudioBuffer pcmBuffer = new AudioBuffer(dstBuffer, super.getOutputFormat());
        // The incoming frame is reused: its buffer is replaced by the decoded one before it is
        // raised. l() is called on the new buffer only after raiseFrame returns.
        pcmuFrame.a.a(pcmBuffer);
        raiseFrame(pcmuFrame);
        pcmBuffer.l();
    }
}

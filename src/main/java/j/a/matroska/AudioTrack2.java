/*
 * Serializes audio track settings as an element body, writing each child element only when it
 * differs from its default or when forceFull is set. The defaults are 8000 Hz sampling frequency
 * and one channel. Output frequency and bit depth have no default and are written only when they
 * hold a value.
 */
package j.a.matroska;

import app.media.ByteWriter;
import app.media.OptionalFloat;
import app.media.SynchronizationStats;

public class AudioTrack2 extends Element {

    public static byte[] samplingFrequencyId = new byte[] { (byte)0xB5 };
    public static byte[] outputSamplingFrequencyId = new byte[] { (byte)0x78, (byte)0xB5 };
    public static byte[] channelsId = new byte[] { (byte)0x9F };
    public static byte[] bitDepthId = new byte[] { (byte)0x62, (byte)0x64 };

    /**
     * This value is also the default that body() compares against, so changing one without the
     * other makes the default get written.
     */
    public float samplingFrequency = 8e3f;
    public OptionalFloat outputSamplingFrequency = new OptionalFloat();
    public long channels = 1;
    public SynchronizationStats bitDepth = new SynchronizationStats();

    @Override
    public byte[] id() {
        return new byte[] { (byte)0xE1 };
    }

    @Override
    public byte[] body() {
        ByteWriter data = new ByteWriter();

        if (this.forceFull || this.samplingFrequency != 8e3f) {
            this.writeFloat(this.samplingFrequency, samplingFrequencyId, data);
        }
        if (this.forceFull || this.outputSamplingFrequency.hasValue) {
            // Under forceFull with no output frequency set, the sampling frequency is stored into
            // the field itself, so the object keeps that value after serialization.
            if (this.forceFull && !this.outputSamplingFrequency.hasValue) {
                this.outputSamplingFrequency = new OptionalFloat(this.samplingFrequency);
            }
            this.writeFloat(this.outputSamplingFrequency.value, outputSamplingFrequencyId, data);
        }
        if (this.forceFull || this.channels != 1) {
            this.writeUnsigned(this.channels, channelsId, data);
        }
        // Bit depth is written only when it has a value, even under forceFull.
        if (this.bitDepth.hasValue) {
            this.writeUnsigned(this.bitDepth.value, bitDepthId, data);
        }

        return data.toBytes();
    }

}

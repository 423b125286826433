/*
 * Serializes a cluster: the timecode, which is always written, then the optional position and
 * previous-size values, then every SimpleBlock in blocks, serialized in array order and appended
 * raw.
 */
package j.a.matroska;

import app.media.ByteWriter;
import app.media.SynchronizationStats;

public class Cluster extends Element {

    public static byte[] timecodeId = new byte[] { (byte)0xE7 };
    public static byte[] positionId = new byte[] { (byte)0xA7 };
    public static byte[] prevSizeId = new byte[] { (byte)0xAB };

    public long timecode;
    public SynchronizationStats position = new SynchronizationStats();
    public SynchronizationStats prevSize = new SynchronizationStats();
    /**
     * May be null, in which case the cluster body holds only its own fields.
     */
    public SimpleBlock[] blocks;

    @Override
    public byte[] id() {
        return new byte[] { (byte)0x1F, (byte)0x43, (byte)0xB6, (byte)0x75 };
    }

    @Override
    public byte[] body() {
        ByteWriter data = new ByteWriter();

        this.writeUnsigned(this.timecode, timecodeId, data);
        if (this.position.hasValue) {
            this.writeUnsigned(this.position.value, positionId, data);
        }
        if (this.prevSize.hasValue) {
            this.writeUnsigned(this.prevSize.value, prevSizeId, data);
        }

        if (this.blocks != null) {
            for (SimpleBlock block : this.blocks) {
                // Each block's serialize() already includes its id and size prefix, so blocks are
                // concatenated with no further wrapper.
                byte[] bytes = block.serialize();
                data.buffer.append(bytes);
            }
        }

        return data.toBytes();
    }

}

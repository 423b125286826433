/*
 * Serializes one frame as a block body. The track number is encoded as a shortest-form
 * variable-length integer, followed by the timecode offset and flags as converted by ByteUtils,
 * then the frame bytes if present. For example, track 1 encodes as the single byte 0x81.
 */
package j.a.matroska;

import app.media.ByteBuilder;
import app.media.ByteUtils;
import lib.common.util.array.ArrayHelpersKt;

public class SimpleBlock extends Element {

    public long trackNumber;
    public int timecodeOffset;
    public byte flags;
    /**
     * When null, the body holds only the track number, offset and flags.
     */
    public byte[] data;

    @Override
    public byte[] id() {
        return new byte[] { (byte)0xA3 };
    }

    @Override
    public byte[] body() {
        ByteBuilder data = new ByteBuilder();
        byte[] trackData = Element.encodeVint(this.trackNumber, 0);            
        int size = trackData.length;
        data.append(ArrayHelpersKt.copyRange(trackData, 0, size));
        data.append(ByteUtils.intToBytes(this.timecodeOffset, false));
        data.append(ByteUtils.byteToBytes(this.flags));
        if (this.data != null) {
            data.append(this.data);
        }
        return data.toBytes();
    }

}

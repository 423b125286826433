/*
 * Error cause with cause code 2 that carries an int array. It is serialized as type, length and
 * count headers, then one 16-bit field per value, then zero padding.
 */
package app.media;

public class IntArrayPacket extends ErrorCause {

    public int[] values;

    public IntArrayPacket(int[] aValues) {
        super();
        // Fixed cause code written as the first field by toBytes.
        this.causeCode = 0x0002;
        this.values = aValues;
    }

    @Override
    public byte[] toBytes() {
        ByteBuilder buffer = new ByteBuilder();

        // type
        buffer.append(BitOps.uint16Bytes(this.causeCode, false));

        // len
        int len = this.values.length;
        // 2 type bytes, 2 length bytes and 4 count bytes make 8, plus 2 per value. For example, 3
        // values give 14. Padding is not counted.
        buffer.append(BitOps.uint16Bytes(8 + (len * 2), false));

        // count
        buffer.append(BitOps.uint32Bytes(len, false));

        // values
        for (int i = 0; i < len; i++) {
            buffer.append(BitOps.uint16Bytes(this.values[i], false));
        }

        // padding
        int padding = SctpChunk.paddingLength(buffer.length);
        buffer.append(new byte[padding]);

        return buffer.toByteArray();
    }
}

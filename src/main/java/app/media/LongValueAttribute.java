/*
 * A parameter holding a value capped at 4294967295; toBytes writes type 9, length 8, then the
 * value.
 */
package app.media;

public class LongValueAttribute extends Parameter
{
    public long value;

    public LongValueAttribute(final long requestedValue) {
        // Only large values are capped; a negative request passes through unchanged.
        final long min = Math.min(4294967295L, requestedValue);
        this.header = 9;
        this.value = min;
    }

    @Override
    public byte[] toBytes() {
        final ByteBuilder byteBuilder = new ByteBuilder();
        // The type code is the literal 9, which matches the header set in the constructor.
        byteBuilder.appendBytes(ByteUtils.intToBytes(9, false));
        byteBuilder.appendBytes(ByteUtils.intToBytes(8, false));
        byteBuilder.appendBytes(ByteUtils.longToBytes(this.value, false));
        return byteBuilder.build();
    }
}

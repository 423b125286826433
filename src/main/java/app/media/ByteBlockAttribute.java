/*
 * Builds a chunk whose encoding is a type byte, a zero byte, length2 as an int, and then zero
 * bytes in four-byte steps that cover length2 minus four.
 */
package app.media;

public class ByteBlockAttribute extends SctpChunk
{
    public int length2;

    public ByteBlockAttribute(final int length2) {
        this.length2 = 4;
        this.length2 = length2;
        this.flag = false;
        this.length = (byte)132;
    }

    @Override
    public byte[] encode() {
        final ByteBuilder byteBuilder = new ByteBuilder();
        byteBuilder.appendByte((byte)this.length);
        byteBuilder.appendByte((byte)0);
        byteBuilder.appendBytes(ByteUtils.intToBytes(this.length2, false));
        // Whole four-byte blocks are written, so the padding rounds up: with length2 10, remaining
        // goes 6, 2, -2, which gives 8 zero bytes.
        int remaining = this.length2 - 4;
        final byte[] array = new byte[4];
        while (remaining > 0) {
            byteBuilder.appendBytes(array);
            remaining -= 4;
        }
        return byteBuilder.build();
    }
}

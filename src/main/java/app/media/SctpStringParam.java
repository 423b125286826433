/*
 * A parameter of type 11 carrying a string, encoded as type, length and text bytes followed by
 * padding.
 */
package app.media;

import java.io.UnsupportedEncodingException;

public class SctpStringParam extends SctpParameter {
    public String value;

    public SctpStringParam(String str) {
        this.type = 11;
        this.value = str;
    }

    @Override
    public byte[] toBytes() {
        ByteBuilder byteBuilder = new ByteBuilder();
        byteBuilder.append(BitOps.toUInt16Bytes(11, false));
        // A null value encodes like an empty string, giving a length field of 4.
        byte[] valueBytes = new byte[0];
        if (this.value != null) {
            try {
                valueBytes = this.value.getBytes("UTF-8");
            } catch (UnsupportedEncodingException unused) {
                // If UTF-8 is reported unsupported, the platform default charset is used.
                valueBytes = this.value.getBytes();
            }
        }
        byte[] valueBytes2 = valueBytes;
        // The length counts the 4 header bytes plus the text but not the padding; "abc" gives 7.
        byteBuilder.append(BitOps.toUInt16Bytes(valueBytes2.length + 4, false));
        byteBuilder.append(valueBytes2);
        // SctpChunk.paddingLength picks the padding size from the byte count written so far.
        byteBuilder.append(new byte[SctpChunk.paddingLength(byteBuilder.length)]);
        return byteBuilder.toArray();
    }
}

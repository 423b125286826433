/*
 * Base for every element. Subclasses supply id() and body(), and serialize() wraps the body as the
 * id, then the body length as a variable-length integer, then the body bytes. The write helpers
 * encode child values (unsigned, boolean, float, string, raw bytes) the same way into a
 * ByteWriter, with lengthSize choosing the width of their size fields. encodeVint marks the width
 * by setting the bit just above its 7-bits-per-byte payload.
 */
package j.a.matroska;

import app.media.ByteBuilder;
import app.media.ByteWriter;
import app.media.DateFields;
import lib.common.util.array.ArrayHelpersKt;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public abstract class Element {

    // epoch for conversion of timestamps - Matroska uses Jan 1, 2001
    public static Date epoch = new Date();
    public static int timeScale = 100;
    /**
     * encodeVint with length 0 stops at the first index whose entry exceeds the value, so a value
     * equal to an entry moves to the next width; for example, 127 takes 2 bytes.
     */
    public static long sizeTable[] = new long[] {
        0x0L,
        0x7FL,
        0x3FFFL,
        0x1FFFFFL,
        0xFFFFFFFL,
        0x7FFFFFFFFL,
        0x3FFFFFFFFFFL,
        0x1FFFFFFFFFFFFL,
        0xFFFFFFFFFFFFFFL,
    };

    static {
        epoch = DateFields.create(2001, 1, 1, 0, 0, 0);
        timeScale = 100;
    }

    /**
     * 0 means shortest-form sizes; any other value is a fixed byte count for this element's own
     * size field.
     */
    public int lengthSize;
    /**
     * Set by serialize() to the latest body length; the recorder reads it after serializing the
     * segment.
     */
    public int contentLength;

    /**
     * Each element has its own flag; nothing here copies it to child elements.
     */
    public boolean forceFull;

    public abstract byte[] id();
    public abstract byte[] body();

    public static byte[] encodeVint(long value, int length) {       
        // a length of 0 picks the shortest length whose range holds the value
        if (length == 0) {
            for (length = 1; sizeTable[length] <= value; ++length);
        }

        long data = value;            
        // Example: value 200 with automatic length gets length 2, so data = 200 | 0x4000 = 0x40C8,
        // emitted big-endian as {0x40, 0xC8}; value 5 gives the single byte 0x85.
        data |= (long)1 << (7 * length);

        byte[] lengthData = new byte[length];
        for (int ii = length - 1; ii >= 0; --ii) {
            lengthData[ii] = (byte)(data & (long)0xFF);
            data >>>= 8;
        }

        return lengthData;
    }

    public byte[] serialize() {
        int tmpLengthSize = lengthSize;
        // lengthSize is zeroed while body() runs, so children written through the helpers get
        // shortest-form sizes. It is then restored and used only for this element's own size
        // field.
        lengthSize = 0;
        byte[] body = body();
        lengthSize = tmpLengthSize;

        ByteBuilder bb = new ByteBuilder();
        contentLength = body.length;
        bb.append(id());
        byte[] lengthData = Element.encodeVint(body.length, lengthSize);
        bb.append(ArrayHelpersKt.copyRange(lengthData, 0, lengthData.length));
        bb.append(body);
        return bb.toBytes();   
    }

    public void writeElement(byte[] data, byte[] id, ByteWriter dest) {
        dest.buffer.append(id);
        byte[] lengthData = Element.encodeVint(data.length, lengthSize);
        int size = lengthData.length;
        dest.buffer.append(ArrayHelpersKt.copyRange(lengthData, 0, size));
        dest.buffer.append(data);
    }

    public void writeBoolean(boolean value, byte[] id, ByteWriter dest) {
        // false becomes 0, which writeUnsigned encodes as an empty payload.
        writeUnsigned(value ? 1 : 0, id, dest);
    }
    
    public void writeFloat(float value, byte[] id, ByteWriter dest) {
        // Writes the 4 IEEE-754 bits of the float big-endian.
        int raw = Float.floatToIntBits(value);
        writeElement(new byte[] {
            (byte)(raw >> 24),
            (byte)(raw >> 16),
            (byte)(raw >> 8),
            (byte)raw,
        }, id, dest);
    }

    public void writeString(String value, byte[] id, ByteWriter dest) {
        byte[] data;
        try {
            // Strings are encoded as UTF-8; the catch falls back to the platform default encoding.
            data = value == null ? null : value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            data = value.getBytes();
        }
        writeElement(data, id, dest);
    }

    public void writeUnsigned(long value, byte[] id, ByteWriter dest) {
        int length = 0;

        // count the bytes needed to hold the value, at most 8
        for (long mask = Long.MAX_VALUE; (value & mask) != 0 && length < 8; mask <<= 8) {
            // Example: 1 gives length 1, and 256 gives length 2 because the second mask still
            // overlaps bit 8. A value of 0 gives length 0 and an empty payload.
            ++length;
        }

        byte[] data = new byte[length];
        for (int ii = length - 1; ii >= 0; --ii) {
            data[ii] = (byte)(value & (long)0xFF);
            value >>>= 8;
        }

        writeElement(data, id, dest);
    }

}

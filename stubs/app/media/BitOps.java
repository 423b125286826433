/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * Reads and writes unsigned integers and bit fields in byte arrays. The littleEndian flag picks the byte
 * order; false is network order (most significant byte first), which the SCTP, RTP and STUN code uses.
 */
public class BitOps {

    private static byte[] toBytes(long value, boolean littleEndian, int size) {
        byte[] bytes = new byte[size];
        writeAt(value, littleEndian, bytes, 0, size);
        return bytes;
    }

    private static void writeAt(long value, boolean littleEndian, byte[] bytes, int offset, int size) {
        for (int i = 0; i < size; i++) {
            int shift = 8 * (littleEndian ? i : size - 1 - i);
            bytes[offset + i] = (byte) (value >>> shift);
        }
    }

    private static long readAt(byte[] bytes, int offset, boolean littleEndian, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            int b = bytes[offset + (littleEndian ? size - 1 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    /** Two bytes: the low 16 bits of value. */
    public static byte[] toBytes(int value, boolean littleEndian) {
        return toBytes(value, littleEndian, 2);
    }

    public static byte[] toUInt16Bytes(int value, boolean littleEndian) {
        return toBytes(value, littleEndian, 2);
    }

    public static byte[] toUint16Bytes(int value, boolean littleEndian) {
        return toBytes(value, littleEndian, 2);
    }

    public static byte[] uint16Bytes(int value, boolean littleEndian) {
        return toBytes(value, littleEndian, 2);
    }

    public static byte[] encodeInt(int value, boolean littleEndian) {
        return toBytes(value, littleEndian, 2);
    }

    /** Four bytes: the low 32 bits of value. */
    public static byte[] toUInt32Bytes(long value, boolean littleEndian) {
        return toBytes(value, littleEndian, 4);
    }

    public static byte[] toUint32Bytes(long value, boolean littleEndian) {
        return toBytes(value, littleEndian, 4);
    }

    public static byte[] uint32Bytes(long value, boolean littleEndian) {
        return toBytes(value, littleEndian, 4);
    }

    public static byte[] encodeLong(long value, boolean littleEndian) {
        return toBytes(value, littleEndian, 4);
    }

    public static byte[] encode(int value, boolean littleEndian) {
        return toBytes(value, littleEndian, 4);
    }

    /** Eight bytes. */
    public static byte[] longToBytes(long value, boolean littleEndian) {
        return toBytes(value, littleEndian, 8);
    }

    public static void writeInt(int value, byte[] bytes, int offset) {
        writeAt(value, false, bytes, offset, 4);
    }

    public static byte[] writeUInt16(int value, boolean littleEndian, byte[] bytes, int offset) {
        writeAt(value, littleEndian, bytes, offset, 2);
        return bytes;
    }

    public static byte[] writeUInt32(long value, boolean littleEndian, byte[] bytes, int offset) {
        writeAt(value, littleEndian, bytes, offset, 4);
        return bytes;
    }

    public static byte[] writeShortAt(int value, boolean littleEndian, byte[] bytes, int offset) {
        writeAt(value, littleEndian, bytes, offset, 2);
        return bytes;
    }

    public static byte[] writeLongAt(long value, boolean littleEndian, byte[] bytes, int offset) {
        writeAt(value, littleEndian, bytes, offset, 4);
        return bytes;
    }

    /** Four bytes (its callers write 32-bit timestamps, sources and indexes through it). */
    public static byte[] writeInt64At(long value, boolean littleEndian, byte[] bytes, int offset) {
        writeAt(value, littleEndian, bytes, offset, 4);
        return bytes;
    }

    /** Writes the low 16 bits of value (its callers write lengths and samples through it). */
    public static byte[] writeBooleanAt(int value, boolean littleEndian, byte[] bytes, int offset) {
        writeAt(value, littleEndian, bytes, offset, 2);
        return bytes;
    }

    public static byte[] writeByteAt(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) value;
        return bytes;
    }

    /**
     * Writes the low bitCount bits of value, most significant first, starting at bit bitOffset (0 is the
     * most significant bit) of bytes[offset]; the other bits stay.
     */
    public static byte[] writeBitsAt(int value, int bitOffset, boolean littleEndian, byte[] bytes, int offset, int bitCount) {
        for (int i = 0; i < bitCount; i++) {
            int bit = (value >>> (bitCount - 1 - i)) & 1;
            int pos = bitOffset + i;
            int index = offset + pos / 8;
            int mask = 0x80 >>> (pos % 8);
            bytes[index] = (byte) (bit == 1 ? bytes[index] | mask : bytes[index] & ~mask);
        }
        return bytes;
    }

    public static int readUnsignedByte(byte[] bytes, int offset) {
        return bytes[offset] & 0xFF;
    }

    public static int readUInt16(byte[] bytes, int offset, boolean littleEndian) {
        return (int) readAt(bytes, offset, littleEndian, 2);
    }

    public static int readUnsignedShort(byte[] bytes, int offset, boolean littleEndian) {
        return (int) readAt(bytes, offset, littleEndian, 2);
    }

    public static int readUInt16At(byte[] bytes, int offset, boolean littleEndian) {
        return (int) readAt(bytes, offset, littleEndian, 2);
    }

    /** One unsigned byte (its callers read lengths, padding counts and samples through it). */
    public static int readUInt24At(byte[] bytes, int offset) {
        return bytes[offset] & 0xFF;
    }

    /** Three bytes (its callers read bit fields that span three bytes through it). */
    public static int readIntAt(byte[] bytes, int offset, boolean littleEndian) {
        return (int) readAt(bytes, offset, littleEndian, 3);
    }

    public static long readUInt32(byte[] bytes, int offset, boolean littleEndian) {
        return readAt(bytes, offset, littleEndian, 4);
    }

    public static long readUnsignedInt(byte[] bytes, int offset, boolean littleEndian) {
        return readAt(bytes, offset, littleEndian, 4);
    }

    public static long readLongAt(byte[] bytes, int offset, boolean littleEndian) {
        return readAt(bytes, offset, littleEndian, 4);
    }

    /** Four bytes, read back as writeInt64At writes them. */
    public static long readInt64At(byte[] bytes, int offset, boolean littleEndian) {
        return readAt(bytes, offset, littleEndian, 4);
    }

    public static long toLong(byte[] bytes, int offset, boolean littleEndian) {
        return readAt(bytes, offset, littleEndian, 8);
    }

    public static long bytesToLong(byte[] bytes, int offset, boolean littleEndian) {
        return readAt(bytes, offset, littleEndian, 8);
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * The byte helpers under a second name: BitOps's reads and writes, and a few more.
 */
public class ByteUtils extends BitOps {

    /** Two bytes: the low 16 bits of value. */
    public static byte[] intToBytes(int value, boolean littleEndian) {
        return toUInt16Bytes(value, littleEndian);
    }

    public static byte[] byteToBytes(byte value) {
        return new byte[]{value};
    }

    public static int readByte(byte[] bytes, int offset) {
        return readUnsignedByte(bytes, offset);
    }

    /** Writes the low 24 bits of value at offset and returns bytes. */
    public static byte[] writeUInt24(int value, boolean littleEndian, byte[] bytes, int offset) {
        byte[] four = toUInt32Bytes(value, littleEndian);
        System.arraycopy(four, littleEndian ? 0 : 1, bytes, offset, 3);
        return bytes;
    }
}

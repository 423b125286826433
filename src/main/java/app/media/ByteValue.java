/*
 * Payload that stores a signed integer in 1, 2, 4 or 8 bytes and reads it back with sign
 * extension. The long constructor picks the width from range checks and passes it with the
 * converted bytes to Payload.fitBytes. toLong pads back to eight bytes, filling with 0xFF when the
 * first byte's top bit is set so negative values keep their sign.
 */
package app.media;

public class ByteValue extends app.media.Payload {
    public static byte[] EMPTY = new byte[1];
    public byte[] data;

    public ByteValue() {
    }

    public ByteValue(long data) {
        int bytesNeeded;
        if (data > 0x7FFFFFFF || data < 0xFFFFFFFF80000000L) { // 2147483647, -2147483648
            bytesNeeded = Long.BYTES;
        } else if (data > 32767 || data < -32768) {
            bytesNeeded = Integer.BYTES;
        } else if (data > 127 || data < -128) {
            bytesNeeded = Short.BYTES;
        } else {
            bytesNeeded = Byte.BYTES;
        }

        byte[] bytes = BitOps.longToBytes(data, false);
        this.data = Payload.fitBytes(bytes, bytesNeeded, bytesNeeded);
        // If fitBytes returns null, data falls back to EMPTY, so it is not null after this
        // constructor.
        this.data = this.data != null ? this.data : EMPTY;
    }

    public ByteValue(byte[] data) {
        this.data = data != null ? data : EMPTY;
    }

    @Override
    public byte[] toBytes() {
        return this.bytesOrEmpty();
    }

    @Override
    public void setDefaults(ConfigBlock lengthSize, ConfigBlock lengthOffset, Flag hasFinishFlag, Flag hasStartFlag) {
        lengthSize.value = 2;
        lengthOffset.value = 0;
        hasFinishFlag.value = false;
        hasStartFlag.value = false;
    }

    public long toLong() {
        byte[] bytes = this.bytesOrEmpty();
        // The sign comes from the top bit of the first byte; EMPTY has one zero byte, so it reads
        // as 0.
        boolean isNegative = (bytes[0] & 0x80) == 0x80;
        int pad = isNegative ? 0xFF : 0;
        byte[] paddedBytes = Payload.padBytes(bytes, Long.BYTES, pad);
        return BitOps.bytesToLong(paddedBytes, 0, false);
    }

    public byte[] bytesOrEmpty() {
        return this.data == null ? ByteValue.EMPTY : this.data;
    }
}

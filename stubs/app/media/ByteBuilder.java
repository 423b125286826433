/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A growing byte array: bytes are appended or inserted, and the whole is copied out at the end.
 * length, size and data are each the number of bytes held.
 */
public class ByteBuilder {
    private byte[] bytes = new byte[16];
    public int length;
    public int size;
    public int data;

    private void room(int extra) {
        if (length + extra > bytes.length) {
            byte[] grown = new byte[Math.max(bytes.length * 2, length + extra)];
            System.arraycopy(bytes, 0, grown, 0, length);
            bytes = grown;
        }
    }

    public ByteBuilder append(byte[] value) {
        return insert(length, value);
    }

    public ByteBuilder append(byte value) {
        return append(new byte[]{value});
    }

    public ByteBuilder appendByte(byte value) {
        return append(value);
    }

    public ByteBuilder appendBytes(byte[] value) {
        return append(value);
    }

    public ByteBuilder addByte(byte value) {
        return append(value);
    }

    public ByteBuilder addBytes(byte[] value) {
        return append(value);
    }

    public ByteBuilder writeByte(byte value) {
        return append(value);
    }

    public ByteBuilder writeBytes(byte[] value) {
        return append(value);
    }

    /** Inserts value before the byte at index; the bytes from index on move up. */
    public ByteBuilder insert(int index, byte[] value) {
        room(value.length);
        System.arraycopy(bytes, index, bytes, index + value.length, length - index);
        System.arraycopy(value, 0, bytes, index, value.length);
        length += value.length;
        size = data = length;
        return this;
    }

    public ByteBuilder insertBytes(int index, byte[] value) {
        return insert(index, value);
    }

    public ByteBuilder writeBytesAt(int index, byte[] value) {
        return insert(index, value);
    }

    /** Overwrites the bytes from index on with value, growing the builder where it runs past the end. */
    public ByteBuilder put(int index, byte[] value) {
        int end = index + value.length;
        if (end > length) {
            room(end - length);
            length = end;
            size = data = length;
        }
        System.arraycopy(value, 0, bytes, index, value.length);
        return this;
    }

    public byte[] toArray() {
        byte[] copy = new byte[length];
        System.arraycopy(bytes, 0, copy, 0, length);
        return copy;
    }

    public byte[] toByteArray() {
        return toArray();
    }

    public byte[] toBytes() {
        return toArray();
    }

    public byte[] build() {
        return toArray();
    }
}

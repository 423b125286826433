package app.media;

/**
 * Collects an element's fields: each write appends to buffer, and toBytes() gives what was written.
 */
public class ByteWriter {
    public ByteBuilder buffer = new ByteBuilder();

    public byte[] toBytes() {
        return buffer.toBytes();
    }
}

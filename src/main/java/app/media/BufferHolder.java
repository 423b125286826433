/*
 * Holds open and closed flags and an optional DataBuffer; release does nothing when no buffer is
 * set.
 */
package app.media;

public class BufferHolder {
    public boolean isClosed;
    public boolean isOpen;
    public DataBuffer buffer;

    public void release() {
        if (this.buffer != null) {
            this.buffer.asView();
        }
    }

    public void reset() {
    }
}

package app.media;

/**
 * A slice of a pooled buffer: it shares its parent's array, which cannot grow.
 */
public class PooledDataBuffer extends DataBuffer {
    public final DataBuffer parent;

    public PooledDataBuffer(DataBuffer parent, int offset, int length) {
        super(parent.getBuffer(), offset, length, parent.bigEndian);
        this.parent = parent;
    }

    @Override
    public boolean isPooled() {
        return true;
    }
}

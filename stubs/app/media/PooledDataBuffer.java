/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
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

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.pool;

import app.media.BufferFactory;
import app.media.DataBuffer;

/**
 * Hands out data buffers; nothing is pooled, each is a new one.
 */
public class BufferPool implements BufferFactory {
    public static final BufferPool instance = new BufferPool();

    @Override
    public DataBuffer allocateDefault(int length) {
        return DataBuffer.allocate(length);
    }

    @Override
    public DataBuffer allocateWithFlags(int length, boolean pooled, boolean littleEndian) {
        return allocate(length, littleEndian);
    }

    /** DataBuffer's order flag (its field bigEndian) is what the callers set from a format's littleEndian. */
    @Override
    public DataBuffer allocate(int length, boolean littleEndian) {
        return DataBuffer.allocateOrdered(length, littleEndian);
    }
}

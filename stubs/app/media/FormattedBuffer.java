/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.MediaFormat;

/**
 * Media data in a format: its bytes in one or more segments.
 */
public abstract class FormattedBuffer<TFormat extends MediaFormat<TFormat>, TBuffer extends FormattedBuffer<TFormat, TBuffer>> implements Cloneable {
    public TFormat format;
    public DataBuffer[] segments;

    public FormattedBuffer(DataBuffer data, TFormat format) {
        this.segments = new DataBuffer[] { data };
        this.format = format;
    }

    public DataBuffer getBuffer() {
        return segments.length == 0 ? null : segments[0];
    }

    /** The segments have no read position here, so there is nothing to move back. */
    public void reset() {
    }

    public void rewind() {
    }

    @Override
    public Object clone() {
        try {
            FormattedBuffer<?, ?> copy = (FormattedBuffer<?, ?>) super.clone();
            copy.segments = segments.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

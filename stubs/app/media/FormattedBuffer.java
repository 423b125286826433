/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.MediaFormat;

/**
 * Media data in a format: its bytes in one or more segments, and for a packet its RTP header and sequence number.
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

    /** The RTP header that the bytes came under, for a packetized buffer. */
    public RtpHeader rtpHeader;

    public long sequenceNumber = -1;

    public RtpHeader getRtpHeader() {
        return rtpHeader;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long value) {
        sequenceNumber = value;
    }

    /** The sequence number of the RTP header, without the count of its wraps. */
    public int getRawSequenceNumber() {
        return rtpHeader.sequenceNumber;
    }

    public void keep() {
        for (DataBuffer segment : segments) {
            segment.retain();
        }
    }

    public void free() {
        for (DataBuffer segment : segments) {
            segment.free();
        }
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

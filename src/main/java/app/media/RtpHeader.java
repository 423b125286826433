/*
 * Holds the fixed RTP header fields and moves them between objects and a DataBuffer. parse reads
 * the 12 fixed bytes, then csrcCount four-byte contributing sources, then an optional extension
 * made of two id bytes, a two-byte word count and the data. write lays the fields out in the same
 * order at a chosen offset, and getSize returns the byte count of that layout, so a buffer for
 * write needs at least getSize bytes past the offset. setExtension keeps hasExtension tied to
 * whether an extension is present.
 */
package app.media;

public class RtpHeader
{
    public int version;

    public boolean padding;

    public boolean hasExtension;

    public int csrcCount;

    public boolean marker;

    public int payloadType;

    public int sequenceNumber;

    public long timestamp;

    public long ssrc;

    public long[] csrcs;

    public HeaderExtension extension;

    public RtpHeader() {
        // The other numeric fields start at -1 and stay there until parse or a caller sets them.
        this.version = 2;
        this.payloadType = -1;
        this.sequenceNumber = -1;
        this.timestamp = -1L;
        this.ssrc = -1L;
    }

    public static RtpHeader parse(final DataBuffer dataBuffer) {
        // A buffer shorter than the fixed header gives null, not an exception.
        if (dataBuffer.length < 12) {
            return null;
        }
        final RtpHeader rtpHeader = new RtpHeader();
        rtpHeader.version = dataBuffer.readBits2(0, 0);
        rtpHeader.padding = dataBuffer.readBit(0, 2);
        rtpHeader.hasExtension = dataBuffer.readBit(0, 3);
        rtpHeader.csrcCount = dataBuffer.readBits4(0, 4);
        // Each contributing source adds four bytes: with csrcCount 3 the header needs 12 + 12 = 24
        // bytes, and a shorter buffer also returns null.
        int headerLength = 12 + rtpHeader.csrcCount * 4;
        if (dataBuffer.length < headerLength) {
            return null;
        }
        rtpHeader.marker = dataBuffer.readBit(1, 0);
        rtpHeader.payloadType = dataBuffer.readBits7(1, 1);
        rtpHeader.sequenceNumber = dataBuffer.readUnsignedShort(2);
        rtpHeader.timestamp = dataBuffer.readLong(4);
        rtpHeader.ssrc = dataBuffer.readLong(8);
        if (rtpHeader.csrcCount > 0) {
            rtpHeader.csrcs = new long[rtpHeader.csrcCount];
            for (int i = 0; i < rtpHeader.csrcCount; ++i) {
                rtpHeader.csrcs[i] = dataBuffer.readLong(12 + i * 4);
            }
        }
        if (rtpHeader.padding) {
            dataBuffer.readUInt24(dataBuffer.length - 1);
        }
        if (rtpHeader.hasExtension) {
            // The extension needs its own four-byte header, made of two id bytes and a length,
            // before its data.
            if (dataBuffer.length < headerLength + 4) {
                return null;
            }
            // The length field sits two bytes into the extension header and counts 32-bit words: a
            // value of 3 means 12 data bytes.
            final int extensionLength = dataBuffer.readUnsignedShort(12 + rtpHeader.csrcCount * 4 + 2) * 4;
            if (dataBuffer.length < headerLength + 4 + extensionLength) {
                return null;
            }
            // The two bytes at headerLength become the extension id, and the data is taken after
            // the four-byte extension header.
            rtpHeader.setExtension(new RtpHeaderExtension(new byte[] { dataBuffer.getBuffer()[dataBuffer.offset + headerLength], dataBuffer.getBuffer()[dataBuffer.offset + headerLength + 1] }, dataBuffer.slice(headerLength + 4, extensionLength).toByteArray()));
        }
        return rtpHeader;
    }

    /**
     * With 2 contributing sources and a 3-word extension this gives 12 + 8 + 4 + 12 = 36. When
     * hasExtension is set, extension must not be null.
     */
    public int getSize() {
        int size = 12 + this.csrcCount * 4;
        if (this.hasExtension) {
            size += 4 + this.extension.getWordLength() * 4;
        }
        return size;
    }

    @Override
    public RtpHeader clone() {
        final RtpHeader rtpHeader = new RtpHeader();
        rtpHeader.version = this.version;
        rtpHeader.marker = this.marker;
        rtpHeader.padding = this.padding;
        rtpHeader.hasExtension = this.hasExtension;
        rtpHeader.setExtension(this.extension);
        rtpHeader.csrcCount = this.csrcCount;
        rtpHeader.payloadType = this.payloadType;
        rtpHeader.sequenceNumber = this.sequenceNumber;
        rtpHeader.timestamp = this.timestamp;
        rtpHeader.ssrc = this.ssrc;
        rtpHeader.csrcs = this.csrcs;
        return rtpHeader;
    }

    /**
     * Passing null clears hasExtension, so the flag and the field never disagree after this call.
     */
    public void setExtension(final HeaderExtension extension) {
        if (extension != null) {
            this.extension = extension;
            this.hasExtension = true;
        }
        else {
            this.hasExtension = false;
            this.extension = extension;
        }
    }

    public void write(final DataBuffer dataBuffer, final int offset) {
        // Bit positions count from the top of each byte and mirror the reads in parse.
        dataBuffer.writeBits2(this.version, offset, 0);
        dataBuffer.writeBit(this.padding, offset, 2);
        dataBuffer.writeBit(this.hasExtension, offset, 3);
        dataBuffer.writeBits4(this.csrcCount, offset, 4);
        dataBuffer.writeBit(this.marker, offset + 1, 0);
        dataBuffer.writeBits7(this.payloadType, offset + 1, 1);
        dataBuffer.writeBoolean(this.sequenceNumber, offset + 2);
        dataBuffer.writeInt64(this.timestamp, offset + 4);
        dataBuffer.writeInt64(this.ssrc, offset + 8);
        if (this.csrcCount > 0) {
            if (this.csrcs == null || this.csrcCount != this.csrcs.length) {
                throw new RuntimeException(new Exception("Contributing sources count has a non-zero value but the contributing sources array is null or contains an invalid count."));
            }
            for (int i = 0; i < this.csrcCount; ++i) {
                dataBuffer.writeInt64(this.csrcs[i], offset + 12 + i * 4);
            }
        }
        if (this.hasExtension) {
            // The extension starts right after the contributing sources, at the same position
            // parse reads it from.
            final int extensionOffset = offset + 12 + this.csrcCount * 4;
            dataBuffer.getBuffer()[dataBuffer.offset + extensionOffset] = this.extension.getId()[0];
            dataBuffer.getBuffer()[dataBuffer.offset + extensionOffset + 1] = this.extension.getId()[1];
            // The word count goes two bytes after the id, and the extension writes its data after
            // the four-byte extension header.
            dataBuffer.writeBoolean(this.extension.getWordLength(), extensionOffset + 2);
            this.extension.write(dataBuffer, extensionOffset + 4);
        }
    }
}

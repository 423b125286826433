/*
 * A fixed 28-byte chunk handed to TypedPacket with 200 and 28. It can be built empty, from field
 * values, from a DataBuffer or from memory ranges. The getters read the offsets the field
 * constructor writes.
 */
package app.media;

public class SctpInitChunk extends TypedPacket {
    public SctpInitChunk() {
        super(200, 28, DataBuffer.allocate(28));
    }

    public long getSequence() {
        return this.buffer.readInt64(8);
    }

    public long getPeerTag() {
        return this.buffer.readLong(16);
    }

    /**
     * initiateTag goes at 4 and the 8-byte sequence at 8, with four-byte slots at 16, 20 and 24,
     * ending exactly at 28; bytes 0 to 3 are not written here.
     */
    public SctpInitChunk(long initiateTag, long sequence, long peerTag, long outboundStreams, long inboundStreams) {
        super(200, 28, DataBuffer.allocate(28));
        this.buffer.writeLong(initiateTag, 4);
        this.buffer.writeInt64(sequence, 8);
        this.buffer.writeLong(peerTag, 16);
        this.buffer.writeLong(outboundStreams, 20);
        this.buffer.writeLong(inboundStreams, 24);
    }

    public SctpInitChunk(DataBuffer dataBuffer) {
        super(200, 28, dataBuffer);
    }

    public SctpInitChunk(MemoryRange[] memoryRanges) {
        super(200, memoryRanges, 28);
    }
}

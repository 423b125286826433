/*
 * Chunk made of Payloads. Its byte form is the encode() output of each non-null payload, joined in
 * array order.
 */
package app.media;

public class ChunkContainer extends ChunkBase {

    public ChunkContainer() {
        super();
        // Starting with an empty array lets toBytes return zero bytes instead of failing on null.
        this.chunks = new Payload[0];
    }

    public ChunkContainer(Payload[] aChunks) {
        super();
        // The given array is kept by reference, so later changes to it show up in toBytes.
        this.chunks = aChunks;
    }

    @Override
    public void setDefaults(ConfigBlock maxChunkLength,
                     ConfigBlock sequenceIndex,
                     Flag bundleChunks,
                     Flag mandChunks) {
        // Writes defaults into the caller's holders: max chunk length 0x0010, sequence index 0,
        // bundling on, mand flag off.
        maxChunkLength.value = 0x0010;
        sequenceIndex.value = 0;
        bundleChunks.value = true;
        mandChunks.value = false;
    }

    @Override
    public byte[] toBytes() {
        ByteBuilder res = new ByteBuilder();
        for (Payload chunk : this.chunks) {
            // Null entries are skipped rather than encoded.
            if (chunk != null) {
                byte[] b = chunk.encode();
                res.append(b);
            }
        }
        return res.toByteArray();
    }
}

/*
 * Chunk container carrying an enabled flag, source ids and raw payload bytes.
 */
package app.media;

public class ExtendedMediaInfo extends app.media.ChunkContainer {
    public boolean isEnabled;
    public long[] sourceIds;
    public byte[] payload;
}

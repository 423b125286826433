/*
 * Holds a mutable integer offset, exposed both as a public field and through accessors.
 */
package app.media;

public class ChunkOffset {

    public ChunkOffset(int offset) {

    }

    public int getOffset() { return this.offset; }
    public void setOffset(int o) { this.offset = o; }
    public int offset = 0;
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** An SCTP chunk with its type and state flags; a kind without bytes of its own encodes to none. */
public class SctpChunk2 extends SctpChunk {
    public boolean ignored;
    public boolean processed;
    public int chunkType;
    public boolean isControlChunk;
    public boolean isDataChunk;

    public byte[] toBytes() { return null; }

    @Override
    public byte[] encode() {
        return toBytes();
    }
}

package app.media;

import fm.liveswitch.ILog;

public class PacketBuffer {
    public byte[] data;
    public int offset;

    public PacketBuffer() {
        this.offset = 0;
        ILog log = CandidatePairUtil.log;
        // Each instance allocates its own 1500-byte array, and the offset starts at zero.
        this.data = new byte[1500];
    }
}

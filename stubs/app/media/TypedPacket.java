/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class TypedPacket {
    public DataBuffer buffer;
    public DataBuffer dataBuffer;
    public int intValue;
    public MemoryRange[] memoryRanges;
    public int intValue2;

    public TypedPacket(int intValue, MemoryRange[] memoryRanges, int intValue2) {
        this.intValue = intValue;
        this.memoryRanges = memoryRanges;
        this.intValue2 = intValue2;
    }

    public TypedPacket(int intValue, int intValue2, DataBuffer dataBuffer) {
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.dataBuffer = dataBuffer;
    }

    public TypedPacket(int intValue, DataBuffer buffer) {
        this.intValue = intValue;
        this.buffer = buffer;
    }
    public DataBuffer getBuffer() { return buffer != null ? buffer : dataBuffer; }
}

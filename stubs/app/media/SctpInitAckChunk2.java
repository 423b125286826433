/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class SctpInitAckChunk2 {
    public long initTag;
    public long arwc;
    public int oss;
    public int mis;
    public long itsn;
    public Object value;
    public Object value2;
    public Object value3;
    public Object cookie;
    public Object ipAddresses;
    public Object unrecognized;
    public Object forwardTsnParam;
    public Object forwardTsn;
    public Object rawChunkTypes;
    public void parseOptionalChunks() {}
    public Object auth;
    public Object customParams;

    public SctpInitAckChunk2(long initTag, long arwc, int oss, int mis, long itsn, Object value, Object value2, Object value3) {
        this.initTag = initTag;
        this.arwc = arwc;
        this.oss = oss;
        this.mis = mis;
        this.itsn = itsn;
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class SackChunk {
    public long cumulativeTsn;
    public long arwc;
    public Object value;
    public Object value2;
    public Object gapBlocks;
    public Object duplicateTsns;

    public SackChunk(long cumulativeTsn, long arwc, Object value, Object value2) {
        this.cumulativeTsn = cumulativeTsn;
        this.arwc = arwc;
        this.value = value;
        this.value2 = value2;
    }
}

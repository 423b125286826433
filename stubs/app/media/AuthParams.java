/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class AuthParams {
    public byte[] bytes;
    public boolean booleanValue;
    public Object value;
    public Object value2;
    public Object value3;
    public boolean active;
    public Object random;
    public Object chunks;
    public Object hmacs;
    public boolean enabled;
    public int[] chunkTypes;
    public byte[] randomBlock;
    public byte[] hmacAlgorithms;

    public AuthParams(boolean booleanValue, Object value, Object value2, Object value3) {
        this.booleanValue = booleanValue;
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
    }

    public AuthParams(boolean booleanValue, Object value, Object value2, byte[] bytes) {
        this.booleanValue = booleanValue;
        this.value = value;
        this.value2 = value2;
        this.bytes = bytes;
    }
}

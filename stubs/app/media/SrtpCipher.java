/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class SrtpCipher {
    public DataBuffer k;
    public DataBuffer s;
    public DataBuffer rtcpDk;
    public DataBuffer rtcpDs;
    public DataBuffer localKey;
    public DataBuffer localSalt;
    public DataBuffer rtcpK;
    public DataBuffer rtcpS;
    public DataBuffer dk;
    public DataBuffer ds;
    public DataBuffer remoteKey;
    public DataBuffer remoteSalt;
    public int intValue;
    public DataBuffer deriveKey(byte byteValue, int intValue) { return null; }
    public void dispose() {}
    public DataBuffer crypt(DataBuffer dataBuffer, long ssrc, long index, boolean booleanValue) { return null; }
    public DataBuffer crypt(DataBuffer payload, long ssrc, int index, boolean booleanValue) { return null; }

    public SrtpCipher(DataBuffer dk, DataBuffer ds, int intValue) {
        this.dk = dk;
        this.ds = ds;
        this.intValue = intValue;
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** The peer's SCTP authentication parameters: its random block, chunk list and HMAC algorithms. */
public class AuthParams {
    public boolean active;
    public byte[] random;
    public byte[] chunks;
    public byte[] hmacs;
    public boolean enabled;
    public int[] chunkTypes;
    public byte[] randomBlock;
    public byte[] hmacAlgorithms;

    public AuthParams(boolean active, byte[] random, byte[] chunks, byte[] hmacs) {
        this.active = active;
        this.random = random;
        this.chunks = chunks;
        this.hmacs = hmacs;
    }
}

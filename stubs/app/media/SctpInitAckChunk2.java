/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** An INIT ACK: an INIT with the state cookie and the parameters the peer did not recognise. */
public class SctpInitAckChunk2 extends SctpInitChunk2 {
    public StateCookieParam cookie;
    public UnrecognizedParam unrecognized;

    public SctpInitAckChunk2(long initTag, long arwc, int oss, int mis, long itsn, StateCookieParam cookie, IpAddressParam[] ipAddresses, UnrecognizedParam unrecognized) {
        super(initTag, arwc, oss, mis, itsn);
        this.chunkType = 2;
        this.cookie = cookie;
        this.ipAddresses = ipAddresses;
        this.unrecognized = unrecognized;
    }
}

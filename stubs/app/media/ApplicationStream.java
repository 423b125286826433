/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class ApplicationStream extends DataStream {
    public SctpTransport sctpTransport;
    public DataTransport reliableTransport;
    public boolean isOfferer;
    public TransportPair extraPair;
    public TransportPair rtcpPair;
    public final java.util.ArrayList receivers = new java.util.ArrayList();
}

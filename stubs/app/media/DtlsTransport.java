/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Error;

import fm.liveswitch.IAction1;

/**
 * A DTLS transport over an ICE transport. No handshake runs here: it holds its state, the keys it was given
 * and the handler of decrypted data.
 */
public class DtlsTransport {
    public String id;
    public TransportState state = TransportState.New;
    public boolean closedExpectedly;
    public fm.liveswitch.Error error;
    public int srtpProfile;
    public IAction1<DataBuffer> onDataDecrypted;
    public DataBuffer sendKey;
    public DataBuffer sendSalt;
    public DataBuffer receiveKey;
    public DataBuffer receiveSalt;

    public DataBuffer getSendKey() { return sendKey; }

    public DataBuffer getSendSalt() { return sendSalt; }

    public DataBuffer getReceiveKey() { return receiveKey; }

    public DataBuffer getReceiveSalt() { return receiveSalt; }
    public void removeOnStateChange(DtlsStaleStateHandler dtlsStaleStateHandler) {}
    public DtlsConfig dtlsConfig = new DtlsConfig();

    public DtlsConfig getDtlsConfig() { return dtlsConfig; }

    /** The role the transport takes in the handshake. */
    public static class DtlsConfig {
        public NegotiationMode mode;
    }
}

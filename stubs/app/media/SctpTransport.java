/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Error;

import fm.liveswitch.IAction1;

import java.util.ArrayList;

/**
 * An SCTP transport over DTLS. No association runs here: it holds its state and the handlers of its state.
 */
public class SctpTransport {
    public String transportId;
    public fm.liveswitch.Error error;
    public final ArrayList<IAction1<SctpTransport>> handlers = new ArrayList<>();
    private SctpState state = SctpState.New;

    public SctpState getState() { return state; }

    public void start() {
        state = SctpState.Connecting;
    }
    public void addStateHandler(SctpStateHandler sctpStateHandler) {}
}

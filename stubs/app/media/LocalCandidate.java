/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class LocalCandidate extends CandidateEvent {
    /** The candidate this one was gathered from (a server-reflexive candidate's host base). */
    public CandidateEvent parent;

    public LocalCandidate(CandidateEvent parent, String foundation, TransportProtocol protocol, String address, int port,
                          IceCandidateType type) {
        super(null, foundation, protocol, address, port, type, parent == null ? null : parent.address,
                parent == null ? 0 : parent.port);
        this.parent = parent;
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;

/**
 * An ICE candidate: where it can be reached, of what type, and the listeners of its priority.
 */
public class CandidateEvent {
    public Object owner;
    public String foundation;
    public TransportProtocol protocol;
    public String address;
    public int port;
    public IceCandidateType type;
    public String relatedAddress;
    public int relatedPort;
    public final ArrayList<fm.liveswitch.IAction1<Long>> listeners = new ArrayList<>();

    public CandidateEvent(Object owner, String foundation, TransportProtocol protocol, String address, int port, IceCandidateType type, String relatedAddress, int relatedPort) {
        this.owner = owner;
        this.foundation = foundation;
        this.protocol = protocol;
        this.address = address;
        this.port = port;
        this.type = type;
        this.relatedAddress = relatedAddress;
        this.relatedPort = relatedPort;
    }
}

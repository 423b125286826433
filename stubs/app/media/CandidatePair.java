/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class CandidatePair {
    public Object localCandidate;
    public ConnectionState state;
    public void fail() {}
    public long priority;
    public void setState(ConnectionState connectionState) {}
    public Object response;
    public void setNominated(boolean booleanValue) {}
    public Object request;
    public void checkRelay() {}
    public static String pairKey(CandidateEvent local, CandidateEvent remote) { return null; }
    public void setParent(Object value) {}
}

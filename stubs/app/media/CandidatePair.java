/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A pair of a local and a remote candidate in an ICE check list: its key is the two candidates'
 * addresses, its state and nomination are held; no connectivity check runs here.
 */
public class CandidatePair {
    public CandidateEvent localCandidate;
    public CandidateEvent remoteCandidate;
    public ConnectionState state = ConnectionState.New;
    public long priority;
    public Object response;
    public Transaction request;
    public boolean nominated;

    /** The outstanding check of a pair, with what it carries. */
    public static class Transaction {
        public Object payload;
    }

    public void fail() {
        setState(ConnectionState.Failed);
    }

    public void setState(ConnectionState connectionState) {
        this.state = connectionState;
    }

    public void setNominated(boolean nominated) {
        this.nominated = nominated;
    }

    public void checkRelay() {
    }

    /** A server-reflexive local candidate is paired through its base. */
    public void setParent(CandidateEvent parent) {
        this.localCandidate = parent;
    }

    public static String pairKey(CandidateEvent local, CandidateEvent remote) {
        return address(local) + "|" + address(remote);
    }

    private static String address(CandidateEvent candidate) {
        return candidate == null ? "" : candidate.protocol + " " + candidate.address + ":" + candidate.port;
    }

    @Override
    public String toString() {
        return pairKey(localCandidate, remoteCandidate);
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** A candidate pair's values that its report is made from. */
public class CandidatePairSource {
    public String type;
    public String localCandidateId;
    public String remoteCandidateId;
    public c3 connectionState;
    public long counter;
    public boolean nominated;
}

/*
 * Describes one ICE candidate pair. It is filled either field by field from JSON through
 * parseField, or by merging a local CandidatePairSource with an optional remote one. When a remote
 * source is given, counters and flags are combined through UpstreamInfo's merge helpers, and the
 * state is kept only when it differs.
 */
package app.media;

import app.zoom.helper.ZoomHelpersKt;

public class CandidatePairReport extends UpstreamInfo {
    public String remoteCandidateId;
    public String localCandidateId;
    public String state;
    /**
     * Both start as non-null empty wrappers, so a report built with the no-argument constructor
     * never has null here.
     */
    public BoolFlag nominated = new BoolFlag();
    public CounterValue priority = new CounterValue();

    public PairStats report;

    public CandidatePairReport() {}

    public CandidatePairReport(CandidatePairSource local, CandidatePairSource remote) {
        this.type = local.type;
        // A null remote means no comparison: every value then comes from local alone.
        boolean isEmpty = remote == null;
        this.localCandidateId = local.localCandidateId;
        this.remoteCandidateId = local.remoteCandidateId;
        // With no remote, or with differing connection states, the local state name is stored.
        // Equal states leave state null.
        this.state = isEmpty || !StringMatcher.matches(local.connectionState, remote.connectionState) ?
                ZoomHelpersKt.connectionStateName(local.connectionState) : null;
        // Without a remote, the local counter is wrapped as is. Otherwise the two counters go
        // through mergeCounterValue.
        this.priority = isEmpty ? new CounterValue(local.counter) : UpstreamInfo.mergeCounterValue(local.counter, remote.counter);
        this.nominated = isEmpty ? new BoolFlag(local.nominated) : UpstreamInfo.mergeBoolFlag(local.nominated, remote.nominated);
        // PairStats receives both sources, so the remote one may be null here.
        this.report = new PairStats(local, remote);
    }

    /**
     * The base class reads its shared fields first. Names not matched below are ignored at this
     * level.
     */
    public void parseField(String aName, String aValue) {
        super.parseField(aName, aValue);

        // A null name stops here, after the base class has already seen it.
        if (aName == null) {
            return;
        }

        if (StringMatcher.matches(aName, "localCandidateId")) {
            this.localCandidateId = JsonUtility.deserializeString(aValue);
        } else if (StringMatcher.matches(aName, "remoteCandidateId")) {
            this.remoteCandidateId = JsonUtility.deserializeString(aValue);
        } else if (StringMatcher.matches(aName, "state")) {
            this.state = JsonUtility.deserializeString(aValue);
        } else if (StringMatcher.matches(aName, "priority")) {
            this.priority = JsonUtility.deserializeCounterValue(aValue);
        } else if (StringMatcher.matches(aName, "nominated")) {
            this.nominated = JsonUtility.deserializeBoolean(aValue);
        } else if (StringMatcher.matches(aName, "report")) {
            this.report = JsonUtility.deserializeObject(aValue, new PairStatsReader(), new PairStatsWriter());
        }
    }
}

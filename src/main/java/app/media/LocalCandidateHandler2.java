/*
 * Two-argument callback that passes a gatherer and its new CandidateEvent, together with the
 * captured connection, to Connection.dispatchCandidates. getId returns a fixed identifier string.
 */
package app.media;

public class LocalCandidateHandler2 implements BiCallback {
    public final Connection connection;

    public LocalCandidateHandler2(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void invoke(Object stateObj, Object eventObj) {
        IceGatherer gatherer = (IceGatherer) stateObj;
        CandidateEvent event = (CandidateEvent) eventObj;
        Connection.dispatchCandidates(connection, gatherer, event);
    }

    @Override
    public String getId() {
        return "fm.liveswitch.Connection.processNewLocalCandidate";
    }
}

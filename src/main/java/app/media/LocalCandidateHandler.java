/*
 * Callback that passes each new local candidate event, with its gatherer, to Connection's static
 * dispatcher for the captured connection; getId returns a fixed identifier.
 */
package app.media;

public class LocalCandidateHandler implements BiCallback<IceGatherer, CandidateEvent> {
  public final Connection connection;

  public LocalCandidateHandler(Connection connection) {
    this.connection = connection;
  }

  @Override
  public void invoke(IceGatherer gatherer, CandidateEvent evt) {
    // process local candidate emit
    Connection.dispatchCandidates(connection, gatherer, evt);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.Connection.processNewLocalCandidate";
  }
}

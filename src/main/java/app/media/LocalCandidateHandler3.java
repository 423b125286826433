/*
 * Turns a two-argument callback carrying a candidate gatherer and its event into a
 * ConnectionCore.dispatchCandidates call for the bound connection. It reports a fixed handler id.
 */
package app.media;

public class LocalCandidateHandler3 implements BiCallback {
   public final ConnectionCore connection;

   public LocalCandidateHandler3(ConnectionCore connection) {
      this.connection = connection;
   }

   @Override
   public void invoke(Object first, Object second) {
      CandidateGatherer gatherer = (CandidateGatherer)first;
      CandidateEvent event = (CandidateEvent)second;
      ConnectionCore.dispatchCandidates(this.connection, gatherer, event);
   }

   @Override
   public String getId() {
      return "fm.liveswitch.Connection.processNewLocalCandidate";
   }
}

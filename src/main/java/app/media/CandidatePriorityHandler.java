/*
 * Callback that passes a new candidate priority value to the static change handler, together with
 * the candidate pair captured at construction; getId returns a fixed identifier.
 */
package app.media;

public class CandidatePriorityHandler implements IdentifiedAction<Long> {
  public final IceCandidatePair pair;

  public CandidatePriorityHandler(IceCandidatePair pair) {
    this.pair = pair;
  }

  @Override
  public void invoke(Long priority) {
    // process candidate priority changes
    IceCandidatePair.processCandidatePriorityChange(pair, priority);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.IceCandidatePair.processCandidatePriorityChange";
  }
}

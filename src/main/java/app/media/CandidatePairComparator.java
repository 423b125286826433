/*
 * Adapts CandidatePairUtil.compare to a two-argument function, casting both arguments to
 * ExtendedStats.
 */
package app.media;

public class CandidatePairComparator implements PairFunction {
  public CandidatePairComparator(CandidatePairUtil candidatePairUtil) {}
  
  public Object invoke(Object first, Object second) {
    return CandidatePairUtil.compare((ExtendedStats)first, (ExtendedStats)second);
  }
}

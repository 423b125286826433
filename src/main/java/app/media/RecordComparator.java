/*
 * Two-argument function that casts both arguments to ExtendedStats and returns
 * CandidatePairUtil.compare's result.
 */
package app.media;

public class RecordComparator implements PairFunction {

    public RecordComparator(CandidatePairUtil owner) {
    }

    @Override
    public Object invoke(Object x, Object y) {
        return CandidatePairUtil.compare((ExtendedStats) x, (ExtendedStats) y);
    }
    
}

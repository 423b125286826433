package app.media;

public final class DecodeFunction implements Transform {
   @Override
   public Object invoke(Object value) {
      // The input must be a CandidatePairReport; the result is what JsonUtility.serialize returns.
      return JsonUtility.serializeObject((CandidatePairReport)value, new Converter());
   }
}

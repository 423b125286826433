/*
 * ICE candidate types with integer codes 1 to 5, plus a static map from code back to type.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum IceCandidateType {
  Host(1),
  ServerReflexive(2),
  Relayed(3),
  PeerReflexive(4),
  Unknown(5),
  ;
  public static final Map<Integer, IceCandidateType> byValue;
  
  private final int value;
  
  static {
    // Filled once when the enum loads. The codes are distinct, so each key maps to one type, and
    // any other code is absent.
    byValue = new HashMap<Integer, IceCandidateType>();
    for (IceCandidateType iceCandidateType : EnumSet.allOf(IceCandidateType.class))
      byValue.put(Integer.valueOf(iceCandidateType.value), iceCandidateType); 
  }
  
  IceCandidateType(int value) {
    this.value = value;
  }
}

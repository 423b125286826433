package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CandidateFilter
{

  /**
   * Allow all candidates
   */
  All(1),

  /**
   * Deny candidates of type host
   */
  NoHost(2),

  /**
   * Allow only candidates of type relay
   */
  Relay(3);

  private final int value;

  /**
   * Reverse lookup filled once all constants exist; an unknown value maps to null.
   */
  public static final Map<Integer, CandidateFilter> byValue = new HashMap<Integer, CandidateFilter>();
  static
  {
    for (CandidateFilter frameMode : EnumSet.allOf(CandidateFilter.class))
    {
      // Values are distinct, so no entry is overwritten.
      byValue.put(frameMode.value, frameMode);
    }
  }

  CandidateFilter(int value)
  {
    this.value = value;
  }
}

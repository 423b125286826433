/*
 * Lists gathering states with fixed integer codes 1 to 6. BY_VALUE is filled once when the enum
 * loads and maps each code back to its constant, so 3 gives Complete.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum GatheringState {
  New(1),
  Gathering(2),
  Complete(3),
  Closing(4),
  Closed(5),
  Failed(6);

  private final int value;

  /**
   * Looking up a code outside 1 to 6 returns null.
   */
  public static final Map<Integer, GatheringState> BY_VALUE = new HashMap<Integer, GatheringState>();

  static {
    for (GatheringState val : EnumSet.allOf(GatheringState.class)) {
      BY_VALUE.put(val.value, val);
    }
  }

  GatheringState(int value) {
    this.value = value;
  }
}

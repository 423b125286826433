/*
 * Registration lifecycle states from New through Registered to Unregistered, each with an integer
 * code 1 to 5 and a static lookup map.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RegistrationState {
  New(1),
  Registering(2),
  Registered(3),
  Unregistering(4),
  Unregistered(5),
  ;
  public static final Map<Integer, RegistrationState> byValue;
  
  private final int value;
  
  static {
    // The code-to-state map is built once at class load.
    byValue = new HashMap<Integer, RegistrationState>();
    for (RegistrationState registrationState : EnumSet.allOf(RegistrationState.class))
      byValue.put(Integer.valueOf(registrationState.value), registrationState); 
  }
  
  RegistrationState(int value) {
    this.value = value;
  }
}

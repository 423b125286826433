package fm.liveswitch;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 Defines states for a media sink.
 */
public enum MediaSinkState {

    /**
     * The media sink was created and initialized.
     */
    Initialized(1),
    /**
     * The media sink is being destroyed.
     */
    Destroying(2),
    /**
     * The media sink has been destroyed.
     */
    Destroyed(3);

    private final int value;
    private MediaSinkState(int value){
        this.value = value;
    }
    /**
     * Maps each state's numeric value (1 to 3) back to the state. Looking up any other value
     * returns null.
     */
    public final static java.util.Map<Integer, MediaSinkState> stateByValue = new HashMap<Integer, MediaSinkState>();
    static {
        for (MediaSinkState state : EnumSet.allOf(MediaSinkState.class)) {
            stateByValue.put(state.value, state);
        }
    }
}

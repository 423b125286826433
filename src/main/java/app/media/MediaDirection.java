package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Describes the various media directions. */
public enum MediaDirection {

    /** Send and receive any media. */
    SendReceive (0x01),

    /** Send any media. */
    SendOnly (0x02),

    /** Receive any media. */
    ReceiveOnly (0x03),

    /** Do not send or receive any media. */
    Inactive (0x04),

    /** Unset. */
    Unset (0x05);

    /**
     * Maps the numbers 1 to 5 to their constants and is filled once when the class loads. An
     * unknown number looks up as null.
     */
    public static final Map<Integer, MediaDirection> directionsByValue = new HashMap<>();

    static {
        for (MediaDirection direction : EnumSet.allOf(MediaDirection.class))
            directionsByValue.put(direction.value, direction);
    }

    private final int value;

    private MediaDirection(int value) {
        this.value = value;
    }
}

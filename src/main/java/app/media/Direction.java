/*
 * Two directions, Read coded 1 and Write coded 2, with valueMap mapping a code back to its
 * constant.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Direction {

    Read(0x0001),

    Write(0x0002);

    public static final Map<Integer, Direction> valueMap =
            new HashMap<Integer, Direction>();

    static {
        // Built once at class load. Codes other than 1 and 2 look up as null.
        for (Direction e : EnumSet.allOf(Direction.class)) {
            valueMap.put(e.value, e);
        }
    }

    private final int value;

    private Direction(int value) {
        this.value = value;
    }
}

/*
 * Priority levels with integer values, indexed by value in byValue.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Priority {
    Low(1),
    High(2),
    /**
     * Low and Default share 1; EnumSet iterates in declaration order, so byValue maps 1 to
     * Default.
     */
    Default(1);

    public static final Map<Integer, Priority> byValue = new HashMap<Integer, Priority>();

    private final int value;
    
    static {
        for (Priority priority : EnumSet.allOf(Priority.class)) {
            byValue.put(priority.value, priority);
        }
    }

    Priority(int i) {
        this.value = i;
    }
}

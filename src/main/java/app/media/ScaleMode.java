/*
 * Three scaling modes, Contain, Cover and Stretch, coded 1 to 3, with valueMap giving the constant
 * for a code.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ScaleMode {

    Contain(0x0001),

    Cover(0x0002),

    Stretch(0x0003);

    public static final Map<Integer, ScaleMode> valueMap =
            new HashMap<Integer, ScaleMode>();

    static {
        // Built once at class load. Codes other than 1 to 3 look up as null.
        for (ScaleMode e : EnumSet.allOf(ScaleMode.class)) {
            valueMap.put(e.value, e);
        }
    }

    private final int value;

    private ScaleMode(int value) {
        this.value = value;
    }
}

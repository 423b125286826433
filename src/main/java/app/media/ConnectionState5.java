/*
 * Eight connection states, New through Closed, coded 1 to 8 in declaration order. valueMap turns a
 * code back into its constant.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ConnectionState5 {

    New(0x0001),

    Initializing(0x0002),

    Connecting(0x0003),

    Connected(0x0004),

    Failing(0x0005),

    Failed(0x0006),

    Closing(0x0007),

    Closed(0x0008);

    public static final Map<Integer, ConnectionState5> valueMap =
            new HashMap<Integer, ConnectionState5>();

    static {
        // Filled once at class load. The codes are distinct, so no entry overwrites another, and a
        // code outside 1 to 8 gets null from valueMap.get.
        for (ConnectionState5 e : EnumSet.allOf(ConnectionState5.class)) {
            valueMap.put(e.value, e);
        }
    }

    private final int value;

    private ConnectionState5(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}

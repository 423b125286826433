/*
 * Four retry modes with int codes. NotSet's 0x0063 stands apart from the consecutive codes 1 to 3.
 * valueMap maps a code back to its constant.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RetryMode {

    Retry(0x0001),

    Handshake(0x0002),

    None(0x0003),

    NotSet(0x0063);


    public static final Map<Integer, RetryMode> valueMap = new HashMap<Integer, RetryMode>();

    static {
        // Built once at class load. Codes not listed look up as null.
        for (RetryMode e : EnumSet.allOf(RetryMode.class)) {
            valueMap.put(e.value, e);
        }
    }

    private final int value;

    private RetryMode(int value) {
        this.value = value;
    }
}

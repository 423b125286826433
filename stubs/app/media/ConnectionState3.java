/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.Arrays;
import java.util.List;

/**
 * A channel connection's states, each at its place in valueList.
 */
public enum ConnectionState3 {
    New, Connecting, Connected, Failed, Closing, Closed;

    public static final List<ConnectionState3> valueList = Arrays.asList(values());

    public int getAssignedValue() {
        return ordinal();
    }
}

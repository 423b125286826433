/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A source whose handlers hear of each of its events.
 */
public class EventSource {
    public final List<Object> handlers = new ArrayList<>();

    public static final AppLog.Logger log = AppLog.logger;
    public static final AppLog.Logger logger = AppLog.logger;
    public final Object lock = new Object();
    public final Object stateLock = lock;
    public String label;
    /** The source's state, under any of the engine's names for it. */
    public Enum<?> state;

    public String getLabel() {
        return label;
    }

    public void setState(Enum<?> state) {
        this.state = state;
    }
}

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

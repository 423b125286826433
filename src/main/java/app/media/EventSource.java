package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A source whose handlers hear of each of its events.
 */
public class EventSource {
    public final List<Object> handlers = new ArrayList<>();
}

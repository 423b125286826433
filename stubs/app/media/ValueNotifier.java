package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners that hear of a new value.
 */
public class ValueNotifier {
    public final List<Object> listeners = new ArrayList<>();
}

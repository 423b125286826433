package app.timeline;

/**
 * Holds no state, so one shared INSTANCE is reused everywhere.
 */
public final class NoopTimelineHandler implements s.x.e_2 {
    public static final NoopTimelineHandler INSTANCE = new NoopTimelineHandler();
}

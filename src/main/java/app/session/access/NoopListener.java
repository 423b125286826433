package app.session.access;

/**
 * Holds no state, so the single shared INSTANCE serves every caller.
 */
public final class NoopListener implements l.b.a.e.b {
    public static final NoopListener INSTANCE = new NoopListener();
}

package app.media;

/**
 * A long that may be unset: value counts only when hasValue.
 */
public class SynchronizationStats extends CounterValue {
    public SynchronizationStats() {
    }

    public SynchronizationStats(long value) {
        super(value);
    }
}

package app.media;

/**
 * A long that may be unset: value counts only when hasValue.
 */
public class SynchronizationStats {
    public boolean hasValue;
    public long value;

    public SynchronizationStats() {
    }

    public SynchronizationStats(long value) {
        this.value = value;
        this.hasValue = true;
    }
}

/*
 * A mutable holder for a single long; the no-argument constructor leaves it 0.
 */
package app.media;

public class TimeValue {

    public long value;
    public TimeValue() {}
    public TimeValue(long value) {
        this.value = value;
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A counter that may hold no value.
 */
public class CounterValue {
    public boolean hasValue;
    public long value;

    public CounterValue() {
    }

    public CounterValue(long value) {
        this.hasValue = true;
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(hasValue ? value : 0L);
    }
}

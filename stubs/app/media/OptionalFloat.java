package app.media;

/**
 * A float that may be unset: value counts only when hasValue.
 */
public class OptionalFloat {
    public boolean hasValue;
    public float value;

    public OptionalFloat() {
    }

    public OptionalFloat(float value) {
        this.value = value;
        this.hasValue = true;
    }
}

package app.media;

/**
 * A text field that may be unset (null).
 */
public class OptionalBytes {
    public String value;

    public boolean hasValue() {
        return value != null;
    }
}

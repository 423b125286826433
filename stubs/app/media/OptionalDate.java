package app.media;

import java.util.Date;

/**
 * A date that may be unset (null).
 */
public class OptionalDate {
    public Date value;

    public boolean hasValue() {
        return value != null;
    }
}

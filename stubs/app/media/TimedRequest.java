package app.media;

import java.util.Date;

/**
 * A request that may carry the time it was made.
 */
public class TimedRequest {
    public Date timestamp;

    public boolean hasTimestamp() {
        return timestamp != null;
    }
}

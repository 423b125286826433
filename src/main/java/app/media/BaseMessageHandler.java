/*
 * Abstract message base with a timestamp hook that checks whether a TimedRequest has a timestamp
 * before reading it.
 */
package app.media;

import java.util.Date;

public abstract class BaseMessageHandler extends app.media.MessageBase {
    public void applyTimestamp(TimedRequest message)
    {
        if (message.hasTimestamp()) {
            Date dateTime = message.timestamp;
        }
    }
}

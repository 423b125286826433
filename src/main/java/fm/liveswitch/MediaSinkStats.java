package fm.liveswitch;

import app.media.Equivalence;
import app.media.StringMatcher;
import app.media.TimestampedBase;

/**
 * Represents the statistics of the sink.
 */
public class MediaSinkStats extends TimestampedBase implements Equivalence<MediaSinkStats>
{
    /**
     * Gets or sets the tag of sink.
     */
    public String sinkTag;

    /**
     * Gets or sets the media type of sink.
     */
    public String mediaType;

    /**
     * Gets or sets whether sink is encrypted.
     */
    public boolean encrypted;

    /**
     * Gets or sets the session ID.
     */
    public String sessionId;

    /**
     * Gets or sets the media track message identifier.
     */
    public String mid;

    /**
     * Gets or sets sink's source stats.
     */
    public MediaTrackStats dataStats;

    /**
     * Initializes a new instance of the MediaSinkStats class.
     */
    public MediaSinkStats()
    {
    }

    @Override
    public boolean equivalent(MediaSinkStats obj)
    {
        if (obj == null)
        {
            return false;
        }

        // When obj has no dataStats, the two match only if this one has none either.
        if ((obj.dataStats == null && dataStats != null))
            return false;

        // Every string field and the encrypted flag must match. When obj has dataStats, obj's
        // dataStats decides whether they are equivalent.
        if (StringMatcher.matches(obj.sinkTag, sinkTag) && StringMatcher.matches(obj.mediaType, mediaType) && StringMatcher.matches(obj.encrypted, encrypted) && StringMatcher.matches(obj.sessionId, sessionId) && StringMatcher.matches(obj.mid, mid) && (obj.dataStats == null || obj.dataStats.equivalent(dataStats)))
            return true;

        return false;
    }
}

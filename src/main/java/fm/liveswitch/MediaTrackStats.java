package fm.liveswitch;

import app.media.Equivalence;
import app.media.StringMatcher;
import app.media.TimestampedBase;

/**
 * Represents the statistics of the track.
 */
public class MediaTrackStats extends TimestampedBase implements Equivalence<MediaTrackStats>
{
    /**
     * Gets or sets a value indicating whether the track is active.
     */
    public boolean isActive;

    /**
     * Gets or sets a value indicating whether the track is muted.
     */
    public boolean isMuted;

    /**
     * Gets or sets the number of bytes received.
     */
    public long bytesReceived;

    /**
     * Gets or sets the number of bytes sent.
     */
    public long bytesSent;

    /**
     * Gets or sets the number of packets received.
     */
    public long packetsReceived;

    /**
     * Gets or sets the number of packets sent.
     */
    public long packetsSent;

    /**
     * Gets or sets the round trip time.
     */
    public long roundTripTime;

    /**
     * Gets or sets the track's timestamp.
     */
    public long timestamp;

    /**
     * Gets or sets the ratio.
     */
    public double ratio;

    /**
     * Gets or sets an increasing estimate of the statistical variance of the RTP data packet interarrival time, measured in timestamp units and expressed as an unsigned integer.
     */
    public int jitter;

    /**
     * Gets or sets the number of lost packets.
     */
    public int lostPackets;

    /**
     * Gets or sets the number of NACK packets received.
     */
    public int nackCount;

    /**
     * Gets or sets the number of PLI packets received.
     */
    public int pliCount;

    /**
     * Gets or sets the number of FIR packets received.
     */
    public int firCount;

    /**
     * Gets or sets the track's source stats.
     */
    public long values[];

    /**
     * Initializes a new instance of the MediaTrackStats class.
     */
    public MediaTrackStats()
    {
    }

    /**
     * Gets the first value of the values collection, or 0 if there is none.
     */
    public long getFirstValue()
    {
        if (values == null || values.length == 0)
            return 0;

        return values[0];
    }


    @Override
    public boolean equivalent(MediaTrackStats obj)
    {
        // A null argument is never equivalent.
        if (obj == null)
        {
            return false;
        }

        // Every counter must be equal. ratio is compared with ==, so a NaN ratio never matches,
        // not even against itself.
        if (StringMatcher.matches(obj.isMuted, isMuted)
                && StringMatcher.matches(Boolean.FALSE, false)
                && StringMatcher.matches(obj.isActive, isActive)
                && java.util.Arrays.equals(obj.values, values)
                && (obj.firCount ==  firCount)
                && (obj.pliCount ==  pliCount)
                    && (obj.lostPackets ==  lostPackets)
                    && (obj.nackCount ==  nackCount)
                    && (obj.jitter ==  jitter)
                    && (obj.ratio ==  ratio)
                    && (obj.timestamp ==  timestamp)
                    && (obj.roundTripTime ==  roundTripTime)
                    && (obj.bytesReceived == bytesReceived)
                    && (obj.bytesSent ==  bytesSent)
                    && (obj.packetsReceived ==  packetsReceived)
                    && (obj.packetsSent ==  packetsSent)
                )
            return true;

        return false;
    }
}

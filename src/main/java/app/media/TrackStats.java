/*
 * Track statistics that add a timestamp range, a packet count and an optional extension detail,
 * compared by value through equivalent. The comparison checks packetsLost first, then the nested
 * trackStats and totals, then the received and sent counters, both timestamps, packetCount and
 * extension. The first mismatch returns false.
 */
package app.media;

import fm.liveswitch.MediaTrackStats;

public class TrackStats extends TrackStatsBase implements Equivalence
{
    public long firstTimestamp;
    public long lastTimestamp;
    public int packetCount;
    public StatsDetail extension;

    @Override
    public boolean equivalent(final Object o) {
        // The cast is unchecked, so a non-TrackStats argument throws ClassCastException and null
        // throws NullPointerException at the first field read.
        final TrackStats trackStats = (TrackStats)o;
        if (trackStats.packetsLost == packetsLost) {
            // A nested object counts as matching when StringMatcher.matches accepts the pair.
            // Otherwise this side must be non-null and its own equivalence test must accept the
            // other side. If matches rejects the pair and this side is null, the result is false.
            if (!StringMatcher.matches(trackStats.trackStats, this.trackStats)) {
                final MediaTrackStats mediaTrackStats = this.trackStats;
                if (mediaTrackStats == null || !mediaTrackStats.equivalent(trackStats.trackStats)) {
                    return false;
                }
            }
            if (!StringMatcher.matches(trackStats.totals, this.totals)) {
                final TrackTotals totalStats = this.totals;
                if (totalStats == null || !totalStats.isEquivalent(trackStats.totals)) {
                    return false;
                }
            }
            if (trackStats.packetsReceived == packetsReceived) {
                if (trackStats.bytesReceived == bytesReceived) {
                    if (trackStats.bytesSent == bytesSent) {
                        if (trackStats.packetsSent == packetsSent) {
                            if (trackStats.lastTimestamp == lastTimestamp) {
                                if (trackStats.firstTimestamp == firstTimestamp) {
                                    if (trackStats.packetCount == packetCount) {
                                        // The extension detail follows the same rule as the nested
                                        // objects above: a null here that matches rejects gives
                                        // false.
                                        if (!StringMatcher.matches(trackStats.extension, this.extension)) {
                                            final StatsDetail detail = this.extension;
                                            if (detail == null || !detail.isEquivalent(trackStats.extension)) {
                                                return false;
                                            }
                                        }
                                        // Reached only when every compared field agrees.
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}

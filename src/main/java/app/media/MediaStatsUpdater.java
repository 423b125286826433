/*
 * Sets one named counter on a MediaStatsCounters from a string value. The second argument picks
 * the field (messagesSent, bytesSent, messagesReceived or bytesReceived), and the third is
 * converted by StatsConverter. A null or unknown name leaves the counters unchanged, and a null
 * counters object throws NullPointerException.
 */
package app.media;

import java.util.Objects;

public final class MediaStatsUpdater implements Action32 {
    @Override
    public void invoke(final Object o, final Object o2, final Object o3) {
        final MediaStatsCounters mediaStatsCounters = (MediaStatsCounters)o;
        final String s = (String)o2;
        final String str = (String)o3;
        Objects.requireNonNull(mediaStatsCounters);
        if (s != null) {
            if (StringMatcher.matches(s, "messagesSent")) {
                mediaStatsCounters.messagesSent = StatsConverter.convert(str);
            }
            else if (StringMatcher.matches(s, "bytesSent")) {
                mediaStatsCounters.bytesSent = StatsConverter.convert(str);
            }
            else if (StringMatcher.matches(s, "messagesReceived")) {
                mediaStatsCounters.messagesReceived = StatsConverter.convert(str);
            }
            else if (StringMatcher.matches(s, "bytesReceived")) {
                mediaStatsCounters.bytesReceived = StatsConverter.convert(str);
            }
        }
    }
}

/*
 * Holds one track's statistics report: a track target, codec stats and a synchronization-source
 * counter on top of the TrackStatsBase fields. readProperty fills these fields from JSON values
 * one key at a time. writeTo emits them back as JSON strings into a map. The two-snapshot
 * constructor builds them from a current sample, merged with a previous sample when one is given.
 */
package app.media;

import fm.liveswitch.MediaTrackStats;

import java.util.HashMap;

public class TrackStatsEntry extends TrackStatsBase {

    public ReportFieldTarget track;

    public CodecStats codec;

    /**
     * Starts as a fresh CounterValue, so writeTo can test hasValue without a null check when
     * nothing has assigned it.
     */
    public CounterValue synchronizationSource = new CounterValue();

    public TrackStatsEntry() {
        super();
    }

    @Override
    public void readProperty(String key, String value) {
        super.readProperty(key, value);

        if (key != null) {
            if (!StringMatcher.isEqual(key, "track")) {
                if (StringMatcher.isEqual(key, "codec")) {
                    codec = JsonUtility.deserializeObject(value, new CodecStatsCreator(), new CodecStatsPropertyReader());
                } else if (StringMatcher.isEqual(key, "synchronizationSource")) {
                    synchronizationSource = JsonUtility.deserializeCounterValue(value);
                }
            } else {
                track = JsonUtility.deserializeObject(value, new ReportFieldTargetCreator(), new ReportFieldTargetPropertyReader());
            }
        }
    }

    /**
     * Writes only fields that are populated, under the same keys readProperty handles; id comes
     * from TrackStatsBase.
     */
    public void writeTo(final HashMap<String, String> values) {
        if (id != null) {
            values.put("id", JsonUtility.serializeString(id));
        }

        if (track != null) {
            values.put("track", JsonUtility.serializeObject(track, new ReportFieldTargetPropertyWriter()));
        }

        if (codec != null) {
            values.put("codec", JsonUtility.serializeObject(codec, new CodecStatsPropertyWriter()));
        }

        if (synchronizationSource.hasValue) {
            values.put("synchronizationSource", JsonUtility.serializeCounterValue(synchronizationSource));
        }
    }

    /**
     * When previous is null, each value comes straight from current; otherwise each value comes
     * from a merge of current and previous values. A null trackStats or totals leaves track or
     * codec null, so writeTo omits them.
     */
    public TrackStatsEntry(TrackStatsBase current, TrackStatsBase previous) {
        this.id = current.id;

        final MediaTrackStats trackStats;
        if (previous == null) {
            trackStats = current.trackStats;
        } else {
            trackStats = TrackStatsBase.merge(current.trackStats, previous.trackStats);
        }
        if (trackStats != null) {
            MediaTrackStats previousStats;
            if (previous == null) {
                previousStats = null;
            } else {
                previousStats = previous.trackStats;
            }

            // The counter merge pairs the already merged stats with previous.trackStats; when
            // previous has no trackStats, the merged first value is wrapped in a new counter.
            if (previousStats == null) {
                synchronizationSource = new CounterValue(trackStats.getFirstValue());
            } else {
                synchronizationSource = TrackStatsBase.mergeCounter(trackStats.getFirstValue(), previousStats.getFirstValue());
            }

            // ReportFieldTarget receives the possibly merged stats together with the previous raw
            // stats.
            track = new ReportFieldTarget(trackStats, previousStats);
        }

        final TrackTotals totals;
        if (previous == null) {
            totals = current.totals;
        } else {
            totals = TrackStatsBase.merge(current.totals, previous.totals);
        }
        if (totals != null) {
            TrackTotals previousTotals;
            if (previous == null) {
                previousTotals = null;
            } else {
                previousTotals = previous.totals;
            }

            // Codec stats are rebuilt field by field: numbers through NumericStats or
            // mergeNumeric, strings through mergeValue, and the id straight from totals.
            final CodecStats codecStats = new CodecStats();
            codecStats.id = totals.id;

            if (previousTotals == null) {
                codecStats.payloadType = new NumericStats(totals.payloadType);
            } else {
                codecStats.payloadType = TrackStatsBase.mergeNumeric(totals.payloadType, previousTotals.payloadType);
            }

            if (previousTotals == null) {
                codecStats.clockRate = new NumericStats(totals.clockRate);
            } else {
                codecStats.clockRate = TrackStatsBase.mergeNumeric(totals.clockRate, previousTotals.clockRate);
            }

            if (previousTotals == null) {
                codecStats.mimeType = totals.mimeType;
            } else {
                codecStats.mimeType = TrackStatsBase.mergeValue(totals.mimeType, previousTotals.mimeType);
            }

            if (previousTotals == null) {
                codecStats.formatParameters = totals.formatParameters;
            } else {
                codecStats.formatParameters = TrackStatsBase.mergeValue(totals.formatParameters, previousTotals.formatParameters);
            }

            if (previousTotals == null) {
                codecStats.channels = new NumericStats(totals.channels);
            } else {
                codecStats.channels = TrackStatsBase.mergeNumeric(totals.channels, previousTotals.channels);
            }

            this.codec = codecStats;
        }
    }

}

/*
 * Copies the set fields of a ConnectionDetails into a string map under fixed key names. A value of
 * -1 or null counts as unset and is skipped.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.HashMap;

/**
 * * Writes the set RTP stream properties into a map.
 */
public final class RtpStatsSerializer implements IAction2 {
    @Override
    public void invoke(Object rtp, Object statsObj) {
        ConnectionDetails stats = (ConnectionDetails) rtp;
        HashMap<String, String> map = (HashMap<String, String>) statsObj;
        if (stats.timestamp != -1) {
            map.put("synchronizationSource", Long.valueOf(stats.timestamp).toString());
        }

        if (stats.remoteId != null) {
            // Identifier strings are stored through StatsConverter.quote, while numbers are stored
            // as plain decimal text.
            map.put("mediaDescriptionId", StatsConverter.quote(stats.remoteId));
        }

        if (stats.sessionId != null) {
            map.put("rtpStreamId", StatsConverter.quote(stats.sessionId));
        }

        if (stats.kind != -1) {
            map.put("bitrate", Integer.valueOf(stats.kind).toString());
        }
    }
}

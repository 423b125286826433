/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.LinkedHashMap;

/** A track's report: its counters, each kept as its JSON text, read from the current stats. */
public class ReportStats {
    public final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public ReportStats() {
    }

    public ReportStats(TrackStats current, TrackStats previous) {
        fields.put("bytesSent", String.valueOf(current.bytesSent));
        fields.put("packetsSent", String.valueOf(current.packetsSent));
        fields.put("bytesReceived", String.valueOf(current.bytesReceived));
        fields.put("packetsReceived", String.valueOf(current.packetsReceived));
        fields.put("packetsLost", String.valueOf(current.packetsLost));
    }
}

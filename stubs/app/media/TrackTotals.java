/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * The codec totals of a track: its payload type, clock rate, MIME type, format parameters and channels.
 */
public class TrackTotals {
    public String id;
    public int payloadType;
    public int clockRate;
    public String mimeType;
    public String formatParameters;
    public int channels;

    public boolean isEquivalent(TrackTotals other) {
        return other != null && java.util.Objects.equals(id, other.id) && payloadType == other.payloadType
                && clockRate == other.clockRate && java.util.Objects.equals(mimeType, other.mimeType)
                && java.util.Objects.equals(formatParameters, other.formatParameters) && channels == other.channels;
    }
}

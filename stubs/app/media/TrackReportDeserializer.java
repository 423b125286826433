/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * Hands each field of a track report that the JSON reader reads to the report.
 */
public class TrackReportDeserializer implements Action32 {
    @Override
    public void invoke(Object target, Object name, Object valueJson) {
        ((TrackReport) target).readProperty((String) name, (String) valueJson);
    }
}

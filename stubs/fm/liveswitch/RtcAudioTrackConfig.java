/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * The audio track's options; a, b and c are renamed switches the code turns on.
 */
public class RtcAudioTrackConfig {
    public boolean a;
    public boolean b;
    public boolean c;
}

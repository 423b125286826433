/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * A video format, on the 90 kHz clock of video; n(), o() and f() are the renamed getIsVp8, getIsVp9 and
 * getIsH264.
 */
public class VideoFormat extends MediaFormat<VideoFormat> {
    public VideoFormat(String name) {
        super(name, 90000);
    }

    public boolean n() { return "VP8".equalsIgnoreCase(getName()); }

    public boolean o() { return "VP9".equalsIgnoreCase(getName()); }

    public boolean f() { return "H264".equalsIgnoreCase(getName()); }
}

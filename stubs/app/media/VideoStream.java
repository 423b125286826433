/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class VideoStream extends MediaStream {
    public final Object localMedia;
    public final Object remoteMedia;

    public VideoStream(Object localMedia, Object remoteMedia) {
        this.localMedia = localMedia;
        this.remoteMedia = remoteMedia;
        direction = remoteMedia == null ? MediaDirection.SendOnly
                : localMedia == null ? MediaDirection.ReceiveOnly : MediaDirection.SendReceive;
    }
    public RtpTransport rtpTransport;
    public void setRtpTransport(Object value) {}
}

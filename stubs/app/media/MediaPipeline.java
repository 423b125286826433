/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.MediaFormat;

import fm.liveswitch.MediaFrame;

public class MediaPipeline {
    public Object owner;
    public MediaKind mediaKind;
    public RtpSession session;
    public SendContext sendContext;
    public ReceiveContext receiveContext;
    public Marker marker;
    public boolean enabled;
    public Object value;
    public TaskQueue inputQueue;
    public TaskQueue outputQueue;

    public MediaPipeline(Object owner, MediaKind mediaKind, RtpSession session, SendContext sendContext, ReceiveContext receiveContext, Marker marker, boolean enabled, Object value, TaskQueue inputQueue, TaskQueue outputQueue) {
        this.owner = owner;
        this.mediaKind = mediaKind;
        this.session = session;
        this.sendContext = sendContext;
        this.receiveContext = receiveContext;
        this.marker = marker;
        this.enabled = enabled;
        this.value = value;
        this.inputQueue = inputQueue;
        this.outputQueue = outputQueue;
    }
    public MediaFrame createFrame(RtpHeader header, RawBuffer buffer, MediaFormat format) { return null; }
    public MediaFrame[] createFrameArray(int count) { return null; }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.VideoFormat;

/**
 * A video buffer: encoded or raw video data in its format.
 */
public class VideoFrameInfo extends FormattedBuffer<VideoFormat, VideoFrameInfo> {
    public VideoFrameInfo(DataBuffer data, VideoFormat format) {
        super(data, format);
    }
}

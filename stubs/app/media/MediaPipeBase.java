/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.AudioFrame;
import fm.liveswitch.IAction1;

public class MediaPipeBase<T1, T2, T3, T4> {
    public MediaType2 mediaType2;
    public IAction1<AudioFrame> action;

    public MediaPipeBase(MediaType2 mediaType2, IAction1<AudioFrame> action) {
        this.mediaType2 = mediaType2;
        this.action = action;
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.h264;

import app.media.DataBuffer;

/**
 * Finds an IDR slice (NAL unit type 5) among the Annex B NAL units of an encoded H.264 frame.
 */
public final class H264Utils {
    private H264Utils() {
    }

    public static boolean isKeyFrame(DataBuffer data) {
        byte[] bytes = data.array;
        int end = data.offset + data.length;
        for (int i = data.offset; i + 3 < end; i++) {
            if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1 && (bytes[i + 3] & 0x1F) == 5) {
                return true;
            }
        }
        return false;
    }
}

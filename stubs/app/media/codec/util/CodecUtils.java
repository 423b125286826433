/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.codec.util;

import app.media.DataBuffer;

/**
 * Reads whether an encoded VP8 or VP9 frame is a key frame from the first bits of its header.
 */
public final class CodecUtils {
    private CodecUtils() {
    }

    /** VP8: the frame tag's lowest bit is 0 for a key frame. */
    public static boolean isVp8KeyFrame(DataBuffer data) {
        return data.length > 0 && (data.array[data.offset] & 0x01) == 0;
    }

    /** VP9: after the frame marker and profile bits, show_existing_frame is 0 and frame_type 0 for a key frame. */
    public static boolean isVp9KeyFrame(DataBuffer data) {
        if (data.length == 0) {
            return false;
        }
        int first = data.array[data.offset] & 0xFF;
        int profile = ((first >> 5) & 1) | (((first >> 4) & 1) << 1);
        int showExisting = profile == 3 ? 2 : 3;
        return ((first >> showExisting) & 1) == 0 && ((first >> (showExisting - 1)) & 1) == 0;
    }
}

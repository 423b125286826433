/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.video.rules;

import app.media.vp8.Vp8Descriptor;

/**
 * Rules over VP8 packets. No VP8 is read here, so no missing packet is ever let go.
 */
public class Vp8Rules {
    public static boolean canIgnoreMissingPackets(Vp8Descriptor current, Vp8Descriptor previous) {
        return false;
    }
}

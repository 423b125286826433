/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** Bayeux's reserved channels: meta channels under /meta/, service channels under /service/. */
public class Channels {
    public static boolean isServiceChannel(String value) {
        return value != null && value.startsWith("/service/");
    }

    public static boolean isMetaChannel(String value) {
        return value != null && value.startsWith("/meta/");
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * Every provider supports both directions here.
 */
public final class ProviderRegistry {
    private ProviderRegistry() {
    }

    public static boolean supportsUpstreamConnection(String provider) {
        return true;
    }

    public static boolean supportsDownstreamConnection(String provider) {
        return true;
    }
    public static Transform<String, Backend> factory;
}

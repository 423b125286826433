/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.Objects;

public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean matches(Object value, Object other) {
        return Objects.equals(value, other);
    }

    public static boolean areEqual(Object value, Object other) {
        return Objects.equals(value, other);
    }
    public static boolean isEqual(String key, String text) { return Objects.equals(key, text); }
    public static <T> T findOfType(Payload asn1Payload, Class<T> type) { return null; }
}

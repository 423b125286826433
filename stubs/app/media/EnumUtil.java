/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.Objects;

/**
 * Compares enum values (and other values) for equality, either may be null; casts a value to a class.
 */
public final class EnumUtil {
    private EnumUtil() {
    }

    public static boolean areEqual(Object value, Object other) {
        return Objects.equals(value, other);
    }

    public static boolean equal(Object value, Object other) {
        return areEqual(value, other);
    }

    public static boolean isEqual(Object value, Object other) {
        return areEqual(value, other);
    }

    public static boolean matches(Object value, Object other) {
        return areEqual(value, other);
    }

    public static <T> T cast(Object value, Class<T> type) {
        return type.cast(value);
    }

    public static <T> T castTo(Object value, Class<T> type) {
        return type.cast(value);
    }

    /** The value as the class, or null when it is not one. */
    public static <T> T tryCast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}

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

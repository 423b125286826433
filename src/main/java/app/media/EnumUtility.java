package app.media;

import java.util.Objects;

/**
 * Compares enum values (and other values) for equality; either may be null.
 */
public final class EnumUtility {
    private EnumUtility() {
    }

    public static boolean areEqual(Object value, Object other) {
        return Objects.equals(value, other);
    }
}

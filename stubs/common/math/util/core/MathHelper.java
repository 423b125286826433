package common.math.util.core;

/**
 * Limits of a quantity: a limit only rises, and a value is held at or below a limit (a negative limit
 * holds nothing back).
 */
public final class MathHelper {
    private MathHelper() {
    }

    public static double raiseLimit(double limit, double value) {
        return Math.max(limit, value);
    }

    public static double clampToLimit(double value, double limit) {
        return limit < 0 ? value : Math.min(value, limit);
    }
}

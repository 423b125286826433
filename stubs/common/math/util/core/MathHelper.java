/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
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

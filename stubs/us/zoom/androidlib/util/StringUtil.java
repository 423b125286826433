/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.androidlib.util;

/** The SDK's string helpers. m is the renamed isEmptyOrNull. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean m(String s) {
        return s == null || s.length() == 0;
    }

    /** The texts joined by the separator. */
    public static String c(String[] texts, String separator) {
        return String.join(separator, texts);
    }
}

package app.media;

import fm.liveswitch.ILog;

/**
 * Helpers of the candidate pairs and packet buffers, with their log.
 */
public final class CandidatePairUtil {
    public static ILog log = new ILog() {
    };

    private CandidatePairUtil() {
    }

    /** Orders two entries by their two-byte value, as unsigned big-endian numbers. */
    public static Integer compare(ExtendedStats first, ExtendedStats second) {
        return Integer.compare(value(first.buffer), value(second.buffer));
    }

    private static int value(byte[] buffer) {
        return ((buffer[0] & 0xff) << 8) | (buffer[1] & 0xff);
    }
}

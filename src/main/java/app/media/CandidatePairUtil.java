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
}

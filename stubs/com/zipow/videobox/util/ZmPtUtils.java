/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.util;

public final class ZmPtUtils {
    private ZmPtUtils() {
    }

    /** A meeting that others may join before the host, without the personal meeting id, needs a password. */
    public static boolean isRequiredPasswordForUpdateMeeting(boolean canJoinBeforeHost, boolean usePmiAsMeetingID) {
        return canJoinBeforeHost && !usePmiAsMeetingID;
    }

    /** The audio a meeting starts with when the user has no profile: both (0). */
    public static int getMeetingDefaultAudioOption(Object userProfile, Object meetingInfo) {
        return 0;
    }
}

/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.ptapp;

/** The SDK's meeting info messages. */
public final class MeetingInfoProtos {
    private MeetingInfoProtos() {
    }

    /** A scheduled meeting's settings. */
    public static class MeetingInfoProto {
        public enum MeetingType { NORMAL, REPEAT }

        public MeetingType type = MeetingType.NORMAL;
        public boolean hostVideoOff;
        public boolean attendeeVideoOff;
        public boolean canJoinBeforeHost;
        public boolean usePmiAsMeetingID;
        public long startTime;
        public int duration;
        public String timeZoneId;

        public MeetingType getType() { return type; }
        public boolean getHostVideoOff() { return hostVideoOff; }
        public boolean getAttendeeVideoOff() { return attendeeVideoOff; }
        public boolean getCanJoinBeforeHost() { return canJoinBeforeHost; }
        public boolean getUsePmiAsMeetingID() { return usePmiAsMeetingID; }
        public long getStartTime() { return startTime; }
        public int getDuration() { return duration; }
        public String getTimeZoneId() { return timeZoneId; }
    }
}

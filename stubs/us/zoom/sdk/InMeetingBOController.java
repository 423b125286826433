/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import app.meeting.impl.BOListener;

public interface InMeetingBOController {
    /** Whether a breakout room is assigned to the user. */
    boolean a();

    void b(BOListener listener);

    /** The attendee rights, when the user may take part in breakout rooms. */
    IBOAttendee c();

    void d(BOListener listener);

    /** Whether the user is in a breakout room. */
    boolean e();
}

/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import app.meeting.impl.SdkError;

public interface InMeetingAudioController {
    /** Whether the microphone can be used. */
    boolean a();

    /** Whether the audio (speakers) is connected. */
    boolean b();

    /** Whether the own microphone is muted. */
    boolean c();

    /** Mutes or unmutes the own microphone. */
    SdkError d(boolean mute);

    /** Disconnects the audio. */
    SdkError e();

    /** Connects the audio. */
    SdkError f();

    enum MobileRTCMicrophoneError {
        MICROPHONE_ERROR_NONE
    }
}

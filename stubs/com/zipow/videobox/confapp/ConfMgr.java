/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.confapp;

/** The SDK's meeting engine; outside a meeting it has no user, audio or share session. */
public class ConfMgr {

    private static final ConfMgr INSTANCE = new ConfMgr();

    public static ConfMgr getInstance() {
        return INSTANCE;
    }

    public CmmConfContext getConfContext() {
        return null;
    }

    public CmmUser getMyself() {
        return null;
    }

    public AudioSessionMgr getAudioObj() {
        return null;
    }

    public ShareSessionMgr getShareObj() {
        return null;
    }

    public CmmConfStatus getConfStatusObj() {
        return null;
    }

    public boolean canUnmuteMyself() {
        return false;
    }

    /** A meeting's prompts (webinar registration, password, join) have no meeting to answer here. */
    public void onUserRegisterWebinar(String name, String email, boolean cancel) {
    }

    public void onUserInputPassword(String password, String meetingNumber, boolean cancel) {
    }

    public void onUserConfirmToJoin(boolean join, String meetingNumber) {
    }

    /** The meeting's Q&A: none without a meeting. */
    public com.zipow.videobox.confapp.qa.ZoomQAComponent getQAComponent() {
        return null;
    }

    public boolean isAllowAttendeeViewAllQuestion() {
        return false;
    }

    public boolean isAllowAttendeeAnswerQuestion() {
        return false;
    }

    public boolean isAllowAttendeeUpvoteQuestion() {
        return false;
    }
}

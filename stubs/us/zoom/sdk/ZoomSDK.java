/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import android.content.Context;

import app.meeting.impl.SdkInitListener;

/**
 * Initializes at once (there is no account to authenticate the token against).
 */
public class ZoomSDK {

    private static final ZoomSDK INSTANCE = new ZoomSDK();

    private final InMeetingService inMeetingService = new InMeetingService();
    private final MeetingService meetingService = new MeetingService(inMeetingService);
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private boolean initialized;

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }

    public void initialize(Context context, SdkInitListener listener, ZoomSDKInitParams params) {
        if (params.jwtToken == null || params.jwtToken.isEmpty()) {
            throw new NullPointerException("appKey cannot be null");
        }
        initialized = true;
        listener.onZoomSDKInitializeResult(0, 0);
    }
}

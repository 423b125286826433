/*
 * Forwards webinar registration and join prompts to the ConfMgr singleton. When
 * StringUtil.m(passWord) returns false, the password is submitted; otherwise joining is confirmed
 * without one.
 */
package app.meeting.impl;

import com.zipow.videobox.confapp.ConfMgr;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.sdk.InMeetingEventHandler;

public class EventHandlerImpl implements InMeetingEventHandler {
    @Override
    public void a(String url, String token, boolean residual) {
        ConfMgr.getInstance().onUserRegisterWebinar(url, token, residual);
    }

    @Override
    public void b(String passWord, String meetingNumber) {
        if (!StringUtil.m(passWord)) {
            ConfMgr.getInstance().onUserInputPassword(passWord, meetingNumber, false);
        } else {
             ConfMgr.getInstance().onUserConfirmToJoin(true, meetingNumber);
        }
    }
}

/*
 * Reports whether chat is off. A meeting that is not ready counts as chat off, and a missing
 * conference context counts as chat on.
 */
package app.meeting.impl;

import com.zipow.videobox.confapp.CmmConfContext;
import com.zipow.videobox.confapp.ConfMgr;

import app.meeting.core.util.MeetingStateUtil;
import us.zoom.sdk.InMeetingChatController;

public class ChatControllerImpl implements InMeetingChatController {
    @Override
    public boolean a() {
        if (!MeetingStateUtil.isMeetingReady(false)) {
            return true;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        return confContext != null ? confContext.isChatOff() : false;

    }
}

/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.meeting.impl.AudioControllerImpl;
import app.meeting.impl.BOControllerImpl;
import app.meeting.impl.ChatControllerImpl;


/**
 * Outside a meeting: no users, no video, no audio, no breakout rooms, chat off. The audio and
 * chat controllers are the SDK's own (app.meeting.impl), over its engine's stand-in.
 */
public class InMeetingService {

    private final List<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();

    private final InMeetingVideoController video = new InMeetingVideoController() {
        public boolean a() { return false; }
        public void b(boolean mute) { }
        public boolean c() { return true; }
        public void d(int rotation) { }
        public long e() { return 0; }
    };

    private final InMeetingAudioController audio = new AudioControllerImpl();

    private final InMeetingShareController share = new InMeetingShareController() {
        public void addListener(InMeetingShareListener listener) { }
        public void removeListener(InMeetingShareListener listener) { }
    };

    private final InMeetingBOController breakoutRooms = new BOControllerImpl();

    private final InMeetingChatController chat = new ChatControllerImpl();

    public InMeetingVideoController a() {
        return video;
    }

    /** The users in the meeting. */
    public List<Long> b() {
        return Collections.emptyList();
    }

    public InMeetingShareController c() {
        return share;
    }

    public InMeetingUserInfo d(long userId) {
        return null;
    }

    public void e(InMeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void f(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /** Whether the meeting is a webinar. */
    public boolean g() {
        return false;
    }

    /** The own user's id. */
    public long h() {
        return 0;
    }

    /** The number of users in the meeting. */
    public int i() {
        return 0;
    }

    public InMeetingAudioController j() {
        return audio;
    }

    public InMeetingBOController k() {
        return breakoutRooms;
    }

    public boolean l(long userId) {
        return false;
    }

    public InMeetingChatController m() {
        return chat;
    }

    /** The user who shares the screen, 0 for none. */
    public long n() {
        return 0;
    }

    /** Asks the listeners for what a join lacks: a webinar's name and e-mail, or a password and name. */
    void askForJoinData(boolean webinar, boolean needPassword, InMeetingEventHandler handler) {
        for (InMeetingServiceListener listener : listeners) {
            if (webinar) {
                listener.onJoinWebinarNeedUserNameAndEmail(handler);
            } else {
                listener.onMeetingNeedPasswordOrDisplayName(needPassword, true, handler);
            }
        }
    }

    void meetingFailed(int errorCode) {
        for (InMeetingServiceListener listener : listeners) {
            listener.onMeetingFail(errorCode, 0);
        }
    }
}

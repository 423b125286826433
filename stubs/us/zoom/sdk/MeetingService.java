/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A join by link first asks for what the link lacks, as the SDK does: a webinar's ("/w/") name
 * and e-mail, a meeting's display name, and its password when the link has none ("pwd"). Without
 * a meeting engine the join then fails, as an unavailable meeting does; a cancelled one ends.
 */
public class MeetingService {

    private final List<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final InMeetingService inMeetingService;
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;

    MeetingService(InMeetingService inMeetingService) {
        this.inMeetingService = inMeetingService;
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    /** The number of the current meeting, 0 without one. */
    public long a() {
        return 0;
    }

    public void b(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public void c(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    /** Leaves the current meeting. */
    public void d(boolean end) {
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    /** Joins the meeting that a web link names. */
    public void f(String webUrl) {
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        Uri link = Uri.parse(webUrl);
        boolean webinar = link.getPath() != null && link.getPath().contains("/w/");
        inMeetingService.askForJoinData(webinar, link.getQueryParameter("pwd") == null, new InMeetingEventHandler() {
            public void a(String name, String email, boolean cancel) {
                if (cancel) {
                    setStatus(MeetingStatus.MEETING_STATUS_IDLE);
                } else {
                    fail();
                }
            }

            public void b(String password, String displayName) {
                fail();
            }
        });
    }

    private void fail() {
        inMeetingService.meetingFailed(1);
        setStatus(MeetingStatus.MEETING_STATUS_FAILED);
    }

    private void setStatus(MeetingStatus status) {
        this.status = status;
        for (MeetingServiceListener listener : listeners) {
            listener.onMeetingStatusChanged(status, 0, 0);
        }
    }
}

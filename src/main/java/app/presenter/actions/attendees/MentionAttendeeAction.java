/*
 * Passes one stripped attendee to a mention view's mentionAttendee when called with that view; the
 * attendee is fixed at construction, so each instance always mentions that same attendee.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter;

import rx.functions.Action1;

public final class MentionAttendeeAction implements Action1<MentionAttendeesPresenter.View> {
    public final AttendeeStripped attendee;

    public MentionAttendeeAction(AttendeeStripped attendee) {
        this.attendee = attendee;
    }

    @Override
    public void call(MentionAttendeesPresenter.View view) {
        view.mentionAttendee(attendee);
    }
}

/*
 * Shows a fixed attendee list on a mention view; MentionAttendeesCallback creates one of these for
 * each loaded list and passes it to the presenter's withView.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter;

import java.util.List;

import rx.functions.Action1;

public final class ShowAttendeesAction implements Action1<MentionAttendeesPresenter.View> {

    public final List attendees;

    public ShowAttendeesAction(List attendees) {
        this.attendees = attendees;
    }

    @Override
    public void call(MentionAttendeesPresenter.View view) {
        view.showAttendees(attendees);
    }
}

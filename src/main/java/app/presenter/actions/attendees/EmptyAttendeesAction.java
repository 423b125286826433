/*
 * Clears a mention view by showing it an empty attendee list; the shared INSTANCE holds no state,
 * so one object serves every call.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter;

import java.util.Collections;

import rx.functions.Action1;

public final class EmptyAttendeesAction implements Action1<MentionAttendeesPresenter.View> {

    public final static EmptyAttendeesAction INSTANCE = new EmptyAttendeesAction();

    @Override
    public void call(MentionAttendeesPresenter.View view) {
        view.showAttendees(Collections.emptyList());
    }
}

/*
 * Receives each loaded attendee list and gives the presenter a ShowAttendeesAction carrying it;
 * the raw List type matches what ListResponseItemsMapper emits.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class MentionAttendeesCallback implements Action1<List> {
    public final MentionAttendeesPresenterImpl presenter;

    public MentionAttendeesCallback(MentionAttendeesPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List attendees) {
        presenter.withView(new ShowAttendeesAction(attendees));
    }
}

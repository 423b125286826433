/*
 * Turns an attendees state into the list a view shows. It filters the state's attendees with
 * PrecreatedShowableFilter, collects them synchronously, and passes the result to the view
 * together with the state's sorting and the grouped and compact flags.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import rx.observables.BlockingObservable;

public final class AttendeeListAction implements Action1<Attendees.State> {

    public final boolean includePrecreated;
    public final AttendeesPresenter.View view;
    public final boolean isGrouped;
    public final boolean isCompact;

    public AttendeeListAction(boolean includePrecreated, AttendeesPresenter.View view, boolean isGrouped, boolean isCompact) {
        this.includePrecreated = includePrecreated;
        this.view = view;
        this.isGrouped = isGrouped;
        this.isCompact = isCompact;
    }

    @Override
    public void call(Attendees.State state) {
        Observable<List<Attendee>> o = Observable.from(state.attendees())
            .filter(new PrecreatedShowableFilter(includePrecreated))
            .toList();

        // Blocks until the filtered list has been collected
        BlockingObservable<List<Attendee>> blocker = o.toBlocking();
        // single() expects exactly one emission; toList emits one list, which is empty when no
        // attendee passes the filter.
        List<Attendee> list = blocker.single();

        view.showAttendeeList(list, state.sorting(), isGrouped, isCompact);
    }
}

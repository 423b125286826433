/*
 * Pushes a search state's attendees and total count to the view.
 */
package app.chat.mapping;

import android.text.TextUtils;

import com.brivivel.android.app.model.attendee.AttendeeFilterKt;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Action1;

public final class SearchResultsAction implements Action1 {
    public final AttendeeSearchPresenter.View view;

    public SearchResultsAction(AttendeeSearchPresenter.View view) {
        this.view = view;
    }

    public final void call(Object obj) {
        AttendeeSearchPresenterImpl.State state = (AttendeeSearchPresenterImpl.State) obj;
        // The third argument is true only when the query is null or empty and the filter is empty
        // too. For example, query "" with an empty filter gives true, while query "a" gives false.
        this.view.onAttendeesLoaded(state.attendees(), state.totalCount(), TextUtils.isEmpty(state.query()) && AttendeeFilterKt.isEmpty(state.filter()));
    }
}

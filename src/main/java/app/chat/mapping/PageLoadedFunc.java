/*
 * Maps a state to the outcome of a loaded page and accepts any List of attendees. The list
 * replaces the state's attendees, and the cursor and hasNext come from the response.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import java.util.List;

import rx.functions.Func1;

public final class PageLoadedFunc implements Func1 {
    public final List attendees;
    public final StreamResponse response;
    public final int totalCount;

    public PageLoadedFunc(List attendees, StreamResponse response, int totalCount) {
        this.attendees = attendees;
        this.response = response;
        this.totalCount = totalCount;
    }

    public final Object call(Object obj) {
        // The loading flags end and a stale error is cleared, so one good page recovers the state
        // from a failure.
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().isLoadingMore(false).isRefreshing(false).attendees(attendees).hasNext(response.hasNext()).totalCount(totalCount).cursor(response.cursor()).error(null).build();
    }
}

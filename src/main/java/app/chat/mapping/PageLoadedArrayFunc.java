/*
 * Maps a state to the result of a loaded page. The stored attendees replace the state's list, and
 * the cursor, hasNext and total count come from the response.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import java.util.ArrayList;

import rx.functions.Func1;

public final class PageLoadedArrayFunc implements Func1 {
    public final ArrayList attendees;
    public final StreamResponse response;
    public final int totalCount;

    public PageLoadedArrayFunc(ArrayList attendees, StreamResponse response, int totalCount) {
        this.attendees = attendees;
        this.response = response;
        this.totalCount = totalCount;
    }

    public final Object call(Object obj) {
        // Both loading flags are cleared and any earlier error is removed. The query and the
        // filters are kept.
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().isLoadingMore(false).isRefreshing(false).attendees(attendees).hasNext(response.hasNext()).totalCount(totalCount).cursor(response.cursor()).error(null).build();
    }
}

/*
 * Maps a state to a fresh search for the stored query. It empties the attendees, clears the
 * cursor, error and count, stops paging and starts refreshing, while keeping the filters.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import java.util.Collections;

import rx.functions.Func1;

public final class QueryResetFunc implements Func1 {
    public final String query;

    public QueryResetFunc(String query) {
        this.query = query;
    }

    public final Object call(Object obj) {
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().query(this.query).attendees(Collections.emptyList()).cursor(null).error(null).hasNext(false).isLoadingMore(false).totalCount(0).isRefreshing(true).build();
    }
}

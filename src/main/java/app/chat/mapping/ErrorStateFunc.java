/*
 * Maps a state to a failed one: both loading flags are off, there is no next page, the cursor is
 * cleared and the stored error is recorded. Attendees and query are kept.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Func1;

public final class ErrorStateFunc implements Func1 {
    public final Throwable error;

    public ErrorStateFunc(Throwable error) {
        this.error = error;
    }

    public final Object call(Object obj) {
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().isRefreshing(false).isLoadingMore(false).hasNext(false).cursor(null).error(this.error).build();
    }
}

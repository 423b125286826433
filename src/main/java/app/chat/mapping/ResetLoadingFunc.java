/*
 * Maps a state to a copy with both loading flags cleared. Attendees, cursor, error and every other
 * property are kept.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Func1;

public final class ResetLoadingFunc implements Func1 {
    public static final ResetLoadingFunc INSTANCE = new ResetLoadingFunc();

    public final Object call(Object obj) {
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().isLoadingMore(false).isRefreshing(false).build();
    }
}

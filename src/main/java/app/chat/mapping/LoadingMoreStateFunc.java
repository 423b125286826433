/*
 * Maps a state to a copy marked as loading more. Every other property, including the cursor and
 * the attendees, is kept.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Func1;

public final class LoadingMoreStateFunc implements Func1 {
    public static final LoadingMoreStateFunc INSTANCE = new LoadingMoreStateFunc();

    public final Object call(Object obj) {
        return ((AttendeeSearchPresenterImpl.State) obj).toBuilder().isLoadingMore(true).build();
    }
}

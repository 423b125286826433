/*
 * Maps a search state to true only when it is neither loading more nor refreshing. For example,
 * isLoadingMore false with isRefreshing true gives false, and both false gives true.
 */
package app.chat.mapping;

import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import rx.functions.Func1;

public final class IdleStateFunc implements Func1 {
    public static final IdleStateFunc INSTANCE = new IdleStateFunc();

    public final Object call(Object obj) {
        AttendeeSearchPresenterImpl.State state = (AttendeeSearchPresenterImpl.State) obj;
        boolean idle = false;
        if (!state.isLoadingMore()) {
            if (!state.isRefreshing()) {
                idle = true;
            }
        }
        return Boolean.valueOf(idle);
    }
}

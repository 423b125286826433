/*
 * Shared stateless Rx function that maps a briefcases state to the sync value of its view state.
 */
package app.notes;

import com.brivivel.android.app.data.reductor.meta.Briefcases;

import rx.functions.Func1;

public final class NoteSyncFunc implements Func1 {
    public static final NoteSyncFunc instance = new NoteSyncFunc();

    @Override
    public final Object call(Object o) {
        Briefcases.State state = (Briefcases.State) o;
        return state.viewState().sync();
    }
}

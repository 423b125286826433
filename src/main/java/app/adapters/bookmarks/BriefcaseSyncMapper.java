/*
 * Maps a Briefcases state to its view state's sync flag, so a stream can follow sync progress;
 * INSTANCE holds no state.
 */
package app.adapters.bookmarks;

import com.brivivel.android.app.data.reductor.meta.Briefcases;

import rx.functions.Func1;

public final class BriefcaseSyncMapper implements Func1<Briefcases.State, Boolean> {

    public static final BriefcaseSyncMapper INSTANCE = new BriefcaseSyncMapper();

    @Override
    public Boolean call(Briefcases.State state) {
        return state.viewState().sync();
    }
}

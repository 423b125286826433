package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.yheriatovych.tornezo.Store;

import rx.Observable;

/**
 * Wraps another global epic so it gets the actions after the shared operator is applied.
 */
public final class GlobalEpicWrapper implements GlobalAppEpic {

    public final GlobalAppEpic epic;

    @Override
    public Observable run(Observable actions, Store store) {

        // lifts the actions through the shared operator before running the wrapped epic
        Observable metaActionConcatenated = actions.onBackpressureBuffer();

        // The store is passed through unchanged.
        return epic.run(metaActionConcatenated, store);
    }

    public GlobalEpicWrapper(GlobalAppEpic epic) {
        this.epic = epic;
    }
}

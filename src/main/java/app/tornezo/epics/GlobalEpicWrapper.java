package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.yheriatovych.tornezo.Store;

import rx.Observable;

import s.y.a.d2;
import s.y.a.x;

/**
 * Wraps another global epic so it gets the actions after the shared operator is applied.
 */
public final class GlobalEpicWrapper implements GlobalAppEpic {

    public final GlobalAppEpic epic;

    @Override
    public Observable run(Observable actions, Store store) {

        // lifts the actions through the shared operator before running the wrapped epic
        d2 operator = d2.b.a;
        Observable metaActionConcatenated = Observable.r0(new x<>(actions.f, operator));

        // The store is passed through unchanged.
        return epic.run(metaActionConcatenated, store);
    }

    public GlobalEpicWrapper(GlobalAppEpic epic) {
        this.epic = epic;
    }
}

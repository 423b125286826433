package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import rx.Observable;

/**
 * Wraps another global epic so it gets the actions after the shared operator is applied.
 */
public final class GlobalEpicWrapper implements GlobalAppEpic {

    public final GlobalAppEpic epic;

    @Override
    public Observable run(Observable actions, Store store) {

        // each action addressed to a stage is followed by the stage's own action
        Observable metaActionConcatenated = actions.concatMap(new MetaActionConcatenator());

        // The store is passed through unchanged.
        return epic.run(metaActionConcatenated, store);
    }

    public GlobalEpicWrapper(GlobalAppEpic epic) {
        this.epic = epic;
    }
}

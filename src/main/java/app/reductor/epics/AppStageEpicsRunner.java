/*
 * Turns each META_ACTION_RUN_APP_STAGE_EPICS action into a running stage epic. It groups those
 * actions by the key taken from their first two values, so GroupedAppEventMapper receives one
 * group per app and event.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;


public final class AppStageEpicsRunner implements GlobalAppEpic {

    public static final AppStageEpicsRunner INSTANCE = new AppStageEpicsRunner();

    @Override
    public Observable run(Observable actions, Store store) {

        Observable appStageEpicsRun = actions.filter(Epics.ofType("META_ACTION_RUN_APP_STAGE_EPICS"));

        AppEventKeyExtractor keySelector = AppEventKeyExtractor.INSTANCE;

        // groups the actions by app/event key and runs the stage epics on each group
        return appStageEpicsRun.groupBy(keySelector)
                .flatMap(new GroupedAppEventMapper(actions, store));
    }
}

package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.yheriatovych.tornezo.Store;

import app.util.a;

import rx.Observable;

import s.y.a.x;
import s.y.a.x1;

/**
 * Starts the app stage epics once per app and event named by run-epics actions. Each run gets the
 * full action stream and the store.
 */
public final class AppStageEpicsRunner implements GlobalAppEpic {

    public static final AppStageEpicsRunner INSTANCE = new AppStageEpicsRunner();

    @Override
    public Observable run(Observable actions, Store store) {

        // Only run-epics actions decide which groups exist. The epics themselves receive all
        // actions.
        Observable appStageEpicsRun = a.j0("META_ACTION_RUN_APP_STAGE_EPICS", actions);

        x1 keySelector = new x1<>(AppEventKeyExtractor.INSTANCE);

        // groups the actions by app/event key and runs the stage epics on each group
        return Observable.r0(new x<>(appStageEpicsRun.f, keySelector))
                .B(new GroupedAppEventMapper(actions, store));
    }
}

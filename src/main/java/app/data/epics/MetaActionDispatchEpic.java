/*
 * Watches META_ACTION_DISPATCH_TO_APPSTAGE actions and passes each to AppearanceRestoreMapper.
 * That mapper emits setColors only when the wrapped stage action is an APP_CONFIG_RESTORE with app
 * details. flatMap is used, so every dispatched action is processed and none is cancelled by a
 * later one.
 */
package app.data.epics;

import android.content.Context;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import rx.Observable;
import com.yheriatovych.reductor.observable.Epics;

public final class MetaActionDispatchEpic implements GlobalAppEpic {
    public final Context context;
    public final AppearanceSettings.AppearanceEpics appearanceEpics;

    @Override
    public Observable run(Observable appStagesActions, Store store) {
        return appStagesActions.filter(Epics.ofType("META_ACTION_DISPATCH_TO_APPSTAGE"))
                .flatMap(new AppearanceRestoreMapper(appearanceEpics, context));
    }

    public MetaActionDispatchEpic(AppearanceSettings.AppearanceEpics appearanceEpics, Context context) {
        this.appearanceEpics = appearanceEpics;
        this.context = context;
    }
}

/*
 * Turns every META_ACTION_DISPATCH_TO_APPSTAGE action into the actions produced by an
 * AppearanceUpdateMapper built from the held appearance epics and Android context.
 */
package app.data.epics;

import android.content.Context;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import java.util.Objects;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;

public final class AppearanceDispatchEpic implements GlobalAppEpic {
    public final AppearanceSettings.AppearanceEpics appearanceEpics;

    public final Context context;

    public AppearanceDispatchEpic(AppearanceSettings.AppearanceEpics appearanceEpics,
                                  Context context) {
        this.appearanceEpics = appearanceEpics;
        this.context = context;
    }

    @Override
    public Observable run(Observable action, Store store) {
        // Missing appearance epics fail with NullPointerException when the epic is run, not when
        // it is constructed.
        Objects.requireNonNull(appearanceEpics);
        // flatMap keeps every mapped stream running, so results for earlier actions are not
        // dropped when a later one arrives.
        return action.filter(Epics.ofType("META_ACTION_DISPATCH_TO_APPSTAGE"))
                .flatMap(new AppearanceUpdateMapper(appearanceEpics, context));
    }
}

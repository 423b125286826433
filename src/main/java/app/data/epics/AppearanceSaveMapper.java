/*
 * Writes one appearance state to storage as an AppearanceSettings.Cache built from its colors and
 * appearance. The write runs through SaveAppearanceAction on the IO scheduler. Any failure is
 * swallowed by onErrorComplete, and the returned stream completes without emitting, so a save
 * never dispatches anything.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.persistance.Persister;

import rx.Completable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public final class AppearanceSaveMapper implements Func1 {
    public final Persister persister;

    @Override
    public Object call(Object o) {
        AppearanceSettings.State state = (AppearanceSettings.State) o;
        final AppearanceSettings.Cache cache = AppearanceSettings.Cache.create(state.colors(), state.appearance());
        Timber.d("Appearance save %s", new Object[]{state.appearance()});
        return Completable.fromAction((new SaveAppearanceAction(persister, cache)))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .toObservable();
    }

    public AppearanceSaveMapper(Persister persister) {
        this.persister = persister;
    }
}

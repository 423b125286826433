package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppSettings;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

import rx.Observable;

/**
 * Maps a Throwable to an AppSettings reloadError action wrapped in Observable.just. Any other input makes the
 * cast throw.
 */
public final class AppSettingsReloadErrorMapper implements Func1 {

    public static final AppSettingsReloadErrorMapper INSTANCE = new AppSettingsReloadErrorMapper();

    @Override
    public final Object call(Object o) {
        final Throwable error = (Throwable) o;
        final Action action = AppSettings.actions.reloadError(error);
        return Observable.just(action);
    }
}

package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

import rx.Observable;
import timber.log.Timber;

public final class AppConfigReloadErrorMapper implements Func1 {

    public static final AppConfigReloadErrorMapper INSTANCE = new AppConfigReloadErrorMapper();

    @Override
    public final Object call(Object o) {
        final Throwable error = (Throwable) o;

        // Every failure is logged here, because only the reloadError action wrapped in Observable.just is
        // returned.
        Timber.w(error, "failed to fetch snapshot");
        final Action action = AppConfigs.actions.reloadError(error);
        return Observable.just(action);
    }
}

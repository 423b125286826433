/*
 * Stateless selector that reads the app config out of the configs part of an app-stage state,
 * shared through one instance.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageState;

import rx.functions.Func1;

public final class AppConfigSelector implements Func1<AppStageState, Object> {
    public static final AppConfigSelector INSTANCE = new AppConfigSelector();

    @Override
    public Object call(final AppStageState state) {
        return state.configs().appConfig();
    }
}

/*
 * Passes app stage configs whose data is neither an event nor a single event stage.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.config.AppStageConfig;

import rx.functions.Func1;

public final class StageNotEventFilter implements Func1<AppStageConfig, Boolean> {
    public static final StageNotEventFilter INSTANCE = new StageNotEventFilter();

    @Override
    public Boolean call(AppStageConfig appStageConfig) {
        // Negated, so an event or single-event stage yields false and is dropped.
        return !appStageConfig.data().isEventOrSingleEvent();
    }
}

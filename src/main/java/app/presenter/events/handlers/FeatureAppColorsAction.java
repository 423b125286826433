/*
 * Applies a captured set of app colors to a feature view through setAppColors when invoked.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.events.FeaturePresenter;

import rx.functions.Action1;

public final class FeatureAppColorsAction implements Action1<FeaturePresenter.View> {
    /**
     * Fixed at construction; the same object is handed to every view this action is applied to.
     */
    public final AppearanceSettings.Colors colors;

    public FeatureAppColorsAction(AppearanceSettings.Colors colors) {
        this.colors = colors;
    }

    @Override
    public void call(FeaturePresenter.View view) {
        view.setAppColors(colors);
    }
}

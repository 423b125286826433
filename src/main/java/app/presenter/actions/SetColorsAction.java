/*
 * Holds one colors value and passes it to a view's setColors when called with that view;
 * ColorsPresenterCallback creates one of these for each emitted value.
 */
package app.presenter.actions;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.ColorsPresenter;

import rx.functions.Action1;

public final class SetColorsAction implements Action1<ColorsPresenter.View> {
    public final AppearanceSettings.Colors colors;

    public SetColorsAction(AppearanceSettings.Colors colors) {
        this.colors = colors;
    }

    @Override
    public void call(ColorsPresenter.View view) {
        view.setColors(colors);
    }
}

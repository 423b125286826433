/*
 * Receives each emitted colors value and hands the presenter a SetColorsAction carrying it, so the
 * colors reach a view through the presenter's withView.
 */
package app.presenter.actions;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.ColorsPresenterImpl;

import rx.functions.Action1;

public final class ColorsPresenterCallback implements Action1<AppearanceSettings.Colors> {
    public final ColorsPresenterImpl presenter;

    public ColorsPresenterCallback(ColorsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(AppearanceSettings.Colors colors) {
        presenter.withView(new SetColorsAction(colors));
    }
}

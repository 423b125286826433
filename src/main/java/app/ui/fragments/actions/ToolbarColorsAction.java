/*
 * Applies emitted appearance colors to the feature fragment's toolbar.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;

import rx.functions.Action1;

public final class ToolbarColorsAction implements Action1 {
    public final AbstractFeatureFragment fragment;

    public ToolbarColorsAction(AbstractFeatureFragment abstractFeatureFragment) {
        this.fragment = abstractFeatureFragment;
    }

    @Override
    public final void call(Object obj) {
        AbstractFeatureFragment abstractFeatureFragment = this.fragment;
        // The emitted value must be a Colors instance; text and background are set together from
        // it.
        AppearanceSettings.Colors colors = (AppearanceSettings.Colors) obj;
        // The text color goes to the title only; background is set next.
        abstractFeatureFragment.toolbar.setTitleTextColor(colors.text());
        abstractFeatureFragment.toolbar.setBackgroundColor(colors.background());
    }
}

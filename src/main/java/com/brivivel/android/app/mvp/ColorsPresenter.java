package com.brivivel.android.app.mvp;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;

/**
 * Hands the app's appearance colours to a view whenever they change.
 */
public interface ColorsPresenter extends Presenter<ColorsPresenter.View> {

    interface View {
        void setColors(AppearanceSettings.Colors colors);
    }
}

package com.brivivel.android.app.mvp.navigation;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * The navigation menu's features: which are listed, which is selected and what a tap opens.
 */
public interface MenuNavigationPresenter extends Presenter<MenuNavigationPresenter.View> {

    /**
     * Returns true when the feature became the selected item.
     */
    boolean onFeatureSelected(Feature feature);

    interface View {
        void setDefaultSelectedFeature(String categoryAlias);

        void showBackToEvents(boolean show);

        void onEventFeaturesReceived(List<Feature> features);

        void onBasicFeaturesReceived(List<Feature> features);

        void onCustomFeaturesReceived(List<Feature> features);

        void onShowFeature(Feature feature);

        void onShowBrowser(String link);

        void onShowFooter(boolean show);
    }
}

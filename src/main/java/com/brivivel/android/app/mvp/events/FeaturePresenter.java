/*
 * Contract between a list-feature screen and its presenter: init takes the feature, and the view
 * gets the colours plus one show call per feature kind, typed so each screen receives its concrete
 * feature.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.mvp.Presenter;

/**
 * Shows one list feature (speakers, sponsors, exhibitors or about) in the app's colours.
 */
public interface FeaturePresenter extends Presenter<FeaturePresenter.View> {

    void init(Feature feature);

    /**
     * One callback per supported feature type; a view implements all four.
     */
    interface View {

        void setAppColors(AppearanceSettings.Colors colors);

        void onShowSpeakers(SpeakersFeature feature);

        void onShowSponsors(SponsorsFeature feature);

        void onShowExhibitors(ExhibitorsFeature feature);

        void onShowAbout(AboutFeature feature);
    }
}

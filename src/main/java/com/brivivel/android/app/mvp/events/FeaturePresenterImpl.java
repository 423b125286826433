/*
 * Shows one guide feature screen and reapplies the app colors whenever they change. attach
 * subscribes to the colors cursor on the main thread and ties that subscription to the caller's
 * composite. Each color emission first applies the colors through FeatureAppColorsAction, then
 * calls the view method for the feature's concrete type. init supplies that feature; if it is null
 * or of another type, only the colors are applied.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.presenter.events.handlers.FeatureAppColorsAction;

import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class FeaturePresenterImpl
        extends BasePresenter<FeaturePresenter.View>
        implements FeaturePresenter {

    private final Cursor<AppearanceSettings.Colors> appColors;

    /**
     * Read on each color emission rather than at attach, so a feature set by init takes effect at
     * the next emission.
     */
    private Feature feature;

    public FeaturePresenterImpl(Cursor<AppearanceSettings.Colors> appColors) {
        this.appColors = appColors;
    }

    @Override
    public void attach(FeaturePresenter.View view,
                       CompositeSubscription subscription) {
        observeColors(subscription);
    }

    @Override
    public void init(Feature feature) {
        this.feature = feature;
    }

    /**
     * Adding to the caller's composite ends the color stream together with the view's other
     * subscriptions.
     */
    public void observeColors(CompositeSubscription subscription) {
        subscription.add(RxUtils.asObservable(appColors)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFeature));
    }

    private void showFeature(AppearanceSettings.Colors colors) {
        withView(new FeatureAppColorsAction(colors));

        // Checked in this order; a feature matching none of the four types gets no type-specific
        // callback.
        if (feature instanceof SpeakersFeature) {
            withView(view -> view.onShowSpeakers((SpeakersFeature) feature));
        } else if (feature instanceof SponsorsFeature) {
            withView(view -> view.onShowSponsors((SponsorsFeature) feature));
        } else if (feature instanceof ExhibitorsFeature) {
            withView(view -> view.onShowExhibitors((ExhibitorsFeature) feature));
        } else if(feature instanceof AboutFeature) {
            withView(view -> view.onShowAbout((AboutFeature) feature));
        }
    }
}

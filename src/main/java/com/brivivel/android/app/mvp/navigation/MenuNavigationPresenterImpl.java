/*
 * Feeds the side navigation menu with feature lists, the footer, the default selection and
 * visibility flags for channels, event code and contact scan, and routes taps on menu items.
 * attach reloads the channel list and wires the settings and selection streams to the view;
 * setupFeatures then pushes flags into navigationProvider and relays its basic, custom and event
 * feature lists to the view on the main thread. onFeatureSelected either opens a web page
 * externally or shows the feature, and marks only some features as selected.
 */
package com.brivivel.android.app.mvp.navigation;

import android.net.Uri;

import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.ContactScanFeature;
import com.brivivel.android.app.model.features.fake.EventCodeFeature;
import com.brivivel.android.app.model.features.fake.EventSearchFeature;
import com.brivivel.android.app.model.features.fake.FavoritesNotesFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.ChannelListProvider;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.providers.datasets.NavigationProvider;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.ProfileUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;

import app.presenter.navigation.handlers.BrowserOpenAction;
import app.presenter.navigation.handlers.WebViewOpenExternalSupplier;

import rx.Observable;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class MenuNavigationPresenterImpl extends BasePresenter<MenuNavigationPresenter.View> implements MenuNavigationPresenter {

    private final String eventId;
    private final EventsProvider eventsProvider;
    private final AppSettingsProvider appSettingsProvider;
    private final AppMetadataHelper appMetadataHelper;
    private final UserProfileProvider userProfileProvider;
    private final UserAttendeeProvider userAttendeeProvider;
    private final NavigationProvider navigationProvider;
    private final ChannelListProvider channelListProvider;
    /**
     * Created in attach; openInBrowser adds to it, so a placeholder URL needs attach to have run
     * first.
     */
    private CompositeSubscription innerSubscription;

    public MenuNavigationPresenterImpl(
            @EventId String eventId,
            EventsProvider eventsProvider,
            AppSettingsProvider appSettingsProvider,
            AppMetadataHelper appMetadataHelper,
            UserProfileProvider userProfileProvider,
            UserAttendeeProvider userAttendeeProvider,
            NavigationProvider navigationProvider,
            ChannelListProvider channelListProvider) {
        this.eventId = eventId;
        this.eventsProvider = eventsProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.appMetadataHelper = appMetadataHelper;
        this.userProfileProvider = userProfileProvider;
        this.navigationProvider = navigationProvider;
        this.userAttendeeProvider = userAttendeeProvider;
        this.channelListProvider = channelListProvider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(View view, CompositeSubscription cs) {

        channelListProvider.reload();
        
        cs.add(innerSubscription = new CompositeSubscription());

        cs.add(appSettingsProvider.hubSettingsUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> view.onShowFooter(settings.showPoweredBy)));

        cs.add(navigationProvider.getNavigationSelectionUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setDefaultSelectedFeature));

        // Back to events is offered only in a multi-event app while an event is open.
        view.showBackToEvents(!appMetadataHelper.isSingle() && this.eventId != null);

        setupFeatures(cs);
    }

    private void setupFeatures(CompositeSubscription cs) {

        // Evaluated once per attach; later changes to hidden events are not picked up until the
        // next attach.
        navigationProvider.showEventCode(
                !appMetadataHelper.isSingle() &&
                        eventsProvider.hasHiddenEvents());

        //Channels are shown when there are some channels available
        cs.add(channelListProvider.channelListUpdates()
                .map(channels -> !channels.isEmpty())
                .distinctUntilChanged()
                .subscribe(navigationProvider::showChannels));

        cs.add(checkContactScanAvailable()
                .subscribe(navigationProvider::showContactScan));

        // distinctUntilChanged suppresses a list equal to the previous one, so the view is not
        // refreshed for unchanged features.
        cs.add(navigationProvider.getBasicNavigationUpdates()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(features -> withView(view -> view.onBasicFeaturesReceived(features))));

        cs.add(navigationProvider.getCustomFeaturesUpdates()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(features -> withView(view -> view.onCustomFeaturesReceived(features))));

        cs.add(navigationProvider.getEventNavigationUpdates()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(features -> withView(view -> view.onEventFeaturesReceived(features))));
    }

    /**
     * Features of the four listed types are shown on tap but never passed to selectItem, so the
     * highlighted menu item stays where it was.
     */
    private boolean isSelectableFeature(Feature feature) {
        return !(feature instanceof FavoritesNotesFeature
                || feature instanceof ContactScanFeature
                || feature instanceof EventCodeFeature
                || feature instanceof EventSearchFeature
        );
    }

    /**
     * startWith(false) keeps contact scan hidden until combineLatest has both a non-null attendee
     * and hub settings; switchMap replaces the profile stream whenever availability changes, and
     * the final distinctUntilChanged drops a repeated false.
     */
    private Observable<Boolean> checkContactScanAvailable() {
        // Example: QR registration off and leads on gives true, which observeProfileUpdates then
        // narrows to the profile's verification state.
        return Observable.combineLatest(
                userAttendeeProvider.attendeeObservable()
                        .filter(RxUtils.notNull),
                appSettingsProvider.hubSettingsUpdates(),
                (attendee, settings) -> settings.isRegistrationQrEnabled() || attendee.isLeadsEnabled()
        ).distinctUntilChanged()
                .switchMap(this::observeProfileUpdates)
                .startWith(false)
                .distinctUntilChanged();
    }

    /**
     * With registration available, the result follows the profile: a verified email gives true, an
     * unverified one false, and null profiles are skipped.
     */
    public Observable observeProfileUpdates(Boolean registrationEnabled) {
        if (!registrationEnabled) {
            return Observable.just(false);
        }
        Observable<Profile> profileUpdates = userProfileProvider.profileUpdates();
        // reload the profile as soon as someone subscribes
        Action0 reload = userProfileProvider::reload;
        // doOnSubscribe reloads on every new subscription, so each switch to true fetches a fresh
        // profile.
        return profileUpdates.doOnSubscribe(reload)
                .filter(RxUtils.notNull)
                .map(profile -> profile.verified() != ProfileUtils.EmailVerified.unverified);
    }

    private boolean openInBrowser(WebViewFeature feature) {
        // The supplier decides whether this web view opens outside the app; false is the fallback
        // argument given to Utils.nullSafe.
        boolean result = Utils.nullSafe(new WebViewOpenExternalSupplier(feature), false);
        if (result) {
            final String url = feature.webview().url();
            Uri uri = Uri.parse(url);
            if (Utils.areFeaturePlaceholdersPresent(uri)) {
                // Placeholders need profile data, so the URL waits for the first profile, is
                // filled in on the main thread and then opened; the subscription is kept in
                // innerSubscription.
                innerSubscription.add(userProfileProvider.profileUpdates()
                        .first()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(profile -> Utils.replaceFeaturePlaceholders(uri, profile))
                        .subscribe(this::openUrlInBrowser));
            } else {
                openUrlInBrowser(url);
            }
        }
        // True means the page was handed to the browser, or will be once the profile arrives.
        return result;
    }

    private void openUrlInBrowser(String url) {
        withView(new BrowserOpenAction(url));
    }

    /**
     * Returns true only when the feature became the selected item; a web view opened externally
     * returns false without being shown in the app.
     */
    @Override
    public boolean onFeatureSelected(Feature feature) {
        if (feature instanceof WebViewFeature) {
            boolean result = openInBrowser((WebViewFeature) feature);
            if (result) {
                return false;
            }
        }

        withView(view -> view.onShowFeature(feature));

        if (isSelectableFeature(feature)) {
            // Selection is recorded by feature id in navigationProvider.
            navigationProvider.selectItem(feature.id());
            return true;
        } else {
            return false;
        }
    }
}

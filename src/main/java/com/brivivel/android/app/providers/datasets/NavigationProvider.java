/*
 * Turns a reductor navigation store and several config, settings and channel streams into the
 * feature lists that make up the navigation menu, and sends navigation changes back to the store
 * as dispatched actions. The basic list is rebuilt whenever any of four inputs changes: the
 * cursor's navigation state, the stage config details, the hub settings, or an unread-channel flag
 * derived from the channel list. Custom features come straight from the config details. Event
 * navigation adds a single search entry, and only for event configs. Selection and visibility
 * setters only dispatch, so their effect reaches subscribers once the store updates and the cursor
 * stream re-emits.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.Context;

import com.brivivel.android.app.data.reductor.AppNavigation;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.ChannelsFeature;
import com.brivivel.android.app.model.features.fake.ContactScanFeature;
import com.brivivel.android.app.model.features.fake.EventCodeFeature;
import com.brivivel.android.app.model.features.fake.EventFeature;
import com.brivivel.android.app.model.features.fake.EventSearchFeature;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.fake.FavoritesNotesFeature;
import com.brivivel.android.app.model.features.fake.HomeFeature;
import com.brivivel.android.app.model.features.fake.TimeLineFeature;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import app.schedule.registration.filters.UnreadMessagingCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import rx.schedulers.Schedulers;

public class NavigationProvider {
    private final Dispatcher dispatcher;
    private final Context context;

    private final Cursor<AppNavigation.State> appNavigationCursor;

    private final Observable<HubSettings> hubSettingsObservable;
    /**
     * Derived from every stage config update; the basic, custom and event feature streams all
     * start from this same chain.
     */
    private final Observable<ConfigDetails> appConfigsDetalsObservable;
    /**
     * True or false per channel list update, as computed by UnreadMessagingCheck with the user
     * profile; it is consumed only when the channels entry is built.
     */
    private final Observable<Boolean> unreadChannelMessageObservable;

    public NavigationProvider(
            Context context,
            Dispatcher dispatcher,
            Cursor<AppNavigation.State> appNavigationCursor,
            AppConfigsProvider appConfigsProvider,
            AppSettingsProvider appSettingsProvider,
            ChannelListProvider channelListProvider,
            UserProfileProvider userProfileProvider
    ) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.appNavigationCursor = appNavigationCursor;
        this.hubSettingsObservable = appSettingsProvider.hubSettingsUpdates();

        this.appConfigsDetalsObservable = appConfigsProvider
                .appStageConfigUpdates()
                .map(AppStageConfig::data);

        this.unreadChannelMessageObservable = channelListProvider.channelListUpdates()
                .map(new UnreadMessagingCheck(userProfileProvider));
    }

    /**
     * Picks one of two layouts from the config, and the list order follows the add order. Event or
     * single-event configs give timeline, attendee, optional channels, favorites/notes and
     * optional contact scan. Any other config gives home, event, optional event code and
     * favorites/notes. For example, a non-event config with showEventCode false yields [Home,
     * Event, FavoritesNotes]. The channel, contact scan and event code flags only matter in the
     * layout that checks them.
     */
    private List<Feature> createBasicFeatures(AppNavigation.State appNavigationState,
                                              ConfigDetails configDetails,
                                              HubSettings hubSettings,
                                              boolean channelHasUnreadMessages) {

        final List<Feature> result = new ArrayList<>();

        if (configDetails.isEventOrSingleEvent()) {
            result.add(new TimeLineFeature(hubSettings, context));
            result.add(new FakeAttendeeFeature(hubSettings, context));

            if (appNavigationState.showChannels()) {
                // The unread flag is used only here, so in the non-event layout it does not affect
                // the result.
                result.add(new ChannelsFeature(hubSettings, context, channelHasUnreadMessages));
            }

            result.add(new FavoritesNotesFeature(context));

            if (appNavigationState.showContactScan()) {
                result.add(new ContactScanFeature(context));
            }

        } else {
            result.add(new HomeFeature(context));
            result.add(new EventFeature(context));

            if (appNavigationState.showEventCode()) {
                result.add(new EventCodeFeature(context));
            }
            result.add(new FavoritesNotesFeature(context));
        }

        return result;
    }

    private Observable<AppNavigation.State> getNavigationStateUpdates() {
        return RxUtils
                .asObservable(appNavigationCursor);
    }

    /**
     * combineLatest emits nothing until all four sources have emitted at least once, and after
     * that it rebuilds the whole list on every change to any of them. observeOn moves only
     * downstream delivery to the computation scheduler; the combining lambda runs on whichever
     * thread the triggering source emitted on.
     */
    public Observable<List<Feature>> getBasicNavigationUpdates() {
        return Observable.combineLatest(getNavigationStateUpdates(), appConfigsDetalsObservable, hubSettingsObservable,
                unreadChannelMessageObservable, (appNavigationState, appConfigDetails, hubSettings, unreadChannelMessage) -> {
                    // The unread value arrives boxed and is unboxed here to match the boolean
                    // parameter.
                    return createBasicFeatures(appNavigationState, appConfigDetails, hubSettings, (boolean) unreadChannelMessage);
                })
                .observeOn(Schedulers.computation());
    }

    public Observable<List<Feature>> getCustomFeaturesUpdates() {
        return appConfigsDetalsObservable
                .map(ConfigDetails::features);
    }

    /**
     * Configs that are not events are filtered out and produce no emission at all, rather than an
     * empty list.
     */
    public Observable<List<Feature>> getEventNavigationUpdates() {
        return appConfigsDetalsObservable
                .filter(ConfigDetails::isEventOrSingleEvent)
                .map(configDetails -> {
                    return Collections.<Feature>singletonList(new EventSearchFeature(context));
                });
    }

    /**
     * distinctUntilChanged keeps other state changes, such as toggling showChannels or
     * showContactScan, from re-emitting the same selected id.
     */
    public Observable<String> getNavigationSelectionUpdates() {
        return RxUtils.asObservable(appNavigationCursor)
                .map(AppNavigation.State::selectedFeatureId)
                .distinctUntilChanged();
    }

    /**
     * Dispatches a selection chosen only by whether an id was given. For example,
     * selectDefault(null) selects "home", and selectDefault("x") selects "timeline".
     */
    public void selectDefault(String basicFeatureId) {
        final String defaultSelected = getDefaultSelected(basicFeatureId);
        selectItem(defaultSelected);
    }

    /**
     * Fire-and-forget: the new id appears in getNavigationSelectionUpdates only after the reducer
     * has applied the action.
     */
    public void selectItem(String featureId) {
        dispatcher.dispatch(AppNavigation.actions.updatedSelection(featureId));
    }

    public void showChannels(boolean show) {
        dispatcher.dispatch(AppNavigation.actions.showChannels(show));
    }

    public void showContactScan(boolean show) {
        dispatcher.dispatch(AppNavigation.actions.showContactScan(show));
    }

    public void showEventCode(boolean show) {
        dispatcher.dispatch(AppNavigation.actions.showEventCode(show));
    }

    /**
     * The content of a non-null id is ignored; only its presence decides between the two fixed
     * ids.
     */
    private String getDefaultSelected(String basicFeatureId) {
        return basicFeatureId == null ? "home" : "timeline";
    }

}

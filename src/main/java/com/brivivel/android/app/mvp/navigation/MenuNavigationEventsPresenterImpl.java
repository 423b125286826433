/*
 * Lists events in the navigation menu and handles opening an event or checking out of one. attach
 * creates a per-attach CompositeSubscription for checkout requests and subscribes to the app
 * configuration; for configurations that are not single-event it switches to the events stream,
 * sorts it off the main thread and sends the list to the view. appId, globalPreferences and
 * eventsProvider are public fields that must be set before attach or any event action runs.
 */
package com.brivivel.android.app.mvp.navigation;

import android.content.SharedPreferences;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.providers.datasets.LiveStreamProvider;
import com.brivivel.android.app.utils.Utils;

import rx.Completable;
import rx.Observable;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MenuNavigationEventsPresenterImpl extends BasePresenter<MenuNavigationEventsPresenter.View> implements MenuNavigationEventsPresenter {

    @AppId
    public String appId;
    @ForApplication public SharedPreferences globalPreferences;
    public EventsProvider eventsProvider;

    /**
     * replay(1).refCount() shares one upstream subscription and replays the latest config to late
     * subscribers; the upstream is dropped once no subscriber is left.
     */
    private final Observable<AppStageConfig> appConfigObservable;

    private final LiveStreamProvider liveStreamProvider;

    private CompositeSubscription innerSubscription;

    public MenuNavigationEventsPresenterImpl(AppConfigsProvider appConfigsProvider,
                                             LiveStreamProvider liveStreamProvider) {
        this.liveStreamProvider = liveStreamProvider;
        appConfigObservable = appConfigsProvider.appStageConfigUpdates().replay(1).refCount();
    }

    @Override
    public void checkout(Event event) {
        stopLiveStream(event);
        
        // Needs attach to have run first; the checkout is tied to the current attach so it is
        // unsubscribed together with it.
        CompositeSubscription innerSubscription = this.innerSubscription;
        Completable completable = eventsProvider.checkout(event).observeOn(AndroidSchedulers.mainThread());
        // Used for both success and failure, so the view leaves the event whatever the checkout
        // outcome.
        Action0 onCheckedOut = () -> withView(View::onEventCheckout);
        // subscribe and keep the subscription so it is released together with the presenter
        Subscription checkoutSubscription = completable.subscribe(onCheckedOut, error -> onCheckedOut.call());
        innerSubscription.add(checkoutSubscription);
    }

    @Override
    public void onEventSelected(Event event) {
        Utils.eventOpened(event.id(), globalPreferences);
        Logbook.logEventOpen("navigation_menu");
        withView(view -> view.onShowEvent(event, appId));
    }
    
    private void setupEvents(CompositeSubscription cs) {
        // Single-event configs are filtered out, and switchMap drops the previous events stream
        // whenever a new configuration arrives.
        cs.add(appConfigObservable
                .filter(config -> !config.isEvent())
                .switchMap(config -> eventsProvider.getEventsUpdates())
                .observeOn(Schedulers.io())
                .flatMap(Utils::sortHappeningNowFirst)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> withView(view -> view.onEventsReceived(events))));
    }

    private void stopLiveStream(Event event) {
        // The live stream is stopped only when it belongs to the event being left.
        if (liveStreamProvider.isLiveStreamInProgress(event.id())) {
            liveStreamProvider.stopAndClear();
        }
    }

    public void attachSubscriptions(CompositeSubscription subscription) {
        subscription.add(innerSubscription = new CompositeSubscription());
        // The event list subscription goes on the outer composite, not on innerSubscription.
        setupEvents(subscription);
        
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        attachSubscriptions(subscription);
    }
}

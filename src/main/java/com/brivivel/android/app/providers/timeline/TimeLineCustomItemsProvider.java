/*
 * Produces custom timeline items from the latest user profile and a date map read from shared
 * preferences. The map is loaded once at subscription and again on every change of its preference
 * key. The public fields are assigned outside this class and must be set before customItemUpdates
 * is called.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.SharedPreferences;

import app.timeline.CustomTimesLoader;
import app.timeline.LoginItemBuilder;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TimeLineCustomItemsProvider {

    private static final String LOGIN_CUSTOM_ITEM_DATE = "login_custom_item_date";

    /**
     * Preference key that is both watched for changes and emitted first to start the initial load.
     */
    private static final String CUSTOM_ITEMS_TIMESTAMPS = "custom_times_timestamps";

    public SharedPreferences mSharedPreferences;

    public UserProfileProvider userProfileProvider;

    public ObjectMapper mObjectMapper;

    /**
     * Emitting the key once before the change stream makes CustomTimesLoader run at subscription
     * and not only after the first edit; loading runs on the io scheduler.
     */
    private Observable<Map<String, Date>> getSavedDatesUpdates() {
        return Observable
                .concat(Observable.just(CUSTOM_ITEMS_TIMESTAMPS),
                                        RxUtils.getSharedPrefUpdateObservable(mSharedPreferences, CUSTOM_ITEMS_TIMESTAMPS))
                                    .observeOn(Schedulers.io())
                                    .map(new CustomTimesLoader(this));
    }

    /**
     * Emits only after both the profile and the saved dates have emitted once, then again on each
     * change of either, with LoginItemBuilder given this provider.
     */
    public Observable<List<TimeLineItem>> customItemUpdates() {
        return Observable.combineLatest(userProfileProvider.profileUpdates(), getSavedDatesUpdates(),
                                                        new LoginItemBuilder(this));
    }
}

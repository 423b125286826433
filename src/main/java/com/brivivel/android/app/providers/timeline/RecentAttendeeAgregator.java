/*
 * Supplies recent attendees as a stream. It first emits the list cached as JSON in
 * SharedPreferences, then lists fetched from the server each time the hub settings or the attendee
 * update stream emits. Fetches run only when hubSettings.recentBadges is set, and their errors
 * fall back through ErrorFallback. Each list is turned into a RecentAttendeeItem by
 * RecentAttendeesBuilder, and repeats are dropped. saveToCache writes a list back under
 * RECENT_ATTENDEES_KEY.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.timeline.ErrorFallback;
import app.timeline.HubSettingsSelector;
import app.timeline.RecentAttendeesBuilder;
import app.timeline.RecentAttendeesMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RecentAttendeeAgregator {

    /**
     * Preference key under which the cached list is stored as a JSON array.
     */
    public static final String RECENT_ATTENDEES_KEY = "recent_attendees_2";

        private final AppSettingsProvider appSettingsProvider;
        private final ObjectMapper mapper;
        private final SharedPreferences preferences;
        private final RpcApi rpcApi;

        public RecentAttendeeAgregator(AppSettingsProvider appSettingsProvider,
                                       ObjectMapper mapper,
                                       SharedPreferences preferences,
                                       RpcApi rpcApi) {
            this.appSettingsProvider = appSettingsProvider;
            this.mapper = mapper;
            this.preferences = preferences;
            this.rpcApi = rpcApi;
        }

    private Observable<List<AttendeeStripped>> cachedRecentItems() {
        return RxUtils.async(this::getFromCache, Schedulers.io());
        }

        /**
         * A missing key reads as "[]" and yields an empty list. Any read or parse exception also
         * yields an empty list, and null elements are removed by Utils.filterNotNull.
         */
        private List<AttendeeStripped> getFromCache() {
            try {
                final String json = preferences.getString(RECENT_ATTENDEES_KEY, "[]");
                return Utils.filterNotNull(
                        mapper.readValue(
                                json,
                                mapper.getTypeFactory().constructCollectionType(ArrayList.class, AttendeeStripped.class)));
            } catch (Exception e) {
                return Collections.emptyList();
            }
        }

        /**
         * apply() writes asynchronously. A serialization failure is only logged, and the
         * previously cached value stays in place.
         */
        private void putToCache(List<AttendeeStripped> attendees) {
            try {
                final String json = mapper.writeValueAsString(attendees);
                preferences.edit().putString(RECENT_ATTENDEES_KEY, json).apply();
            } catch (JsonProcessingException e) {
                Timber.w(e, "Unable to save recent attendees");
            }
        }

    /**
     * With recentBadges off, this completes without emitting, so nothing follows the cached list.
     */
    public Observable loadRecents(HubSettings hubSettings) {
        return hubSettings.recentBadges
                ? rpcApi.attendeeRecents()
                .flatMapObservable(new RecentAttendeesMapper(this))
                .onErrorResumeNext(ErrorFallback.INSTANCE)
                : Observable.empty();
    }

    public Observable<RecentAttendeeItem> recentAttendees(final Observable<?> attendeeUpdate) {
        // The leading null lets combineLatest emit as soon as hub settings arrive, without waiting
        // for an attendee update. Each later attendee update triggers a new fetch with the latest
        // settings.
        final Observable<List<AttendeeStripped>> onlineRecentItems =
                    Observable
                            .combineLatest(
                                    appSettingsProvider.hubSettingsUpdates(),
                                    Observable.concat(Observable.just(null), attendeeUpdate),
                                    HubSettingsSelector.INSTANCE
                            )
                            .flatMap(this::loadRecents);

            // concat subscribes to the online stream only after the cached read completes, so the
            // cached list comes first. distinctUntilChanged skips a fetched item that equals the
            // previous one.
            return Observable
                    .concat(cachedRecentItems(), onlineRecentItems)
                    .map(RecentAttendeesBuilder.INSTANCE)
                    .distinctUntilChanged();
        }

    // static entry point to putToCache
    public static void saveToCache(RecentAttendeeAgregator agregator, List list) {
        // The raw list is handed straight to the serializer, so whatever it holds is written as
        // JSON.
        agregator.putToCache(list);
    }

}

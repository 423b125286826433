/*
 * Runs a combined search. newSearch asks the remote API for matching attendees, then
 * searchAttendeesAndFeatures matches the query locally against the searchable features of the
 * current app-stage config. The result is one flat list, emitted once, made of sections: each is a
 * feature name followed by its matching items, with attendees first and then features ordered by
 * featureOrder. The optional customFeatureFilter is read on every search and can hide the attendee
 * section and any feature.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeFetchConfig;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.GroupedFeature;
import com.brivivel.android.app.model.features.SearchableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.GroupedItem;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import app.rx.functions.AppStageFeatures;
import app.rx.functions.EmptyListOnError;
import app.rx.functions.NonEmptyListFilter;
import app.rx.functions.ScheduleSessionsList;
import app.rx.functions.SessionMatchesQuery;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SearchEngine {
    /**
     * Insertion index for a section header: 0 puts the feature name ahead of its items.
     */
    public static final int UNSET_INDEX = 0;
    private static final List<String> featureOrder = Arrays.asList(
            "feature-people",
            "feature-schedule",
            "feature-speakers",
            "feature-sponsors",
            "feature-staff",
            "feature-companies",
            "feature-exhibitors",
            "feature-about",
            "feature-maps",
            "feature-news"
    );
    /**
     * The sort key is the type's position in featureOrder. Types not listed get Integer.MAX_VALUE,
     * so "feature-maps" keys 8 and an unknown type keys after every listed one.
     */
    private static final Comparator<Feature> featureComparator = Utils.compareBy(feature -> {
        int index = featureOrder.indexOf(feature.type());
        return index != -1 ? index : Integer.MAX_VALUE;
    });
    private final RpcApi rpcApi;
    private final Cursor<AppConfigs.State> configCursor;
    private final Cursor<HubSettings> hubSettingsCursor;
    private final ScheduleProvider scheduleProvider;
    private final Context context;
    private Func1<Feature, Boolean> customFeatureFilter;

    public SearchEngine(Context context, RpcApi rpcApi,
                        Cursor<AppConfigs.State> configCursor,
                        Cursor<HubSettings> hubSettingsCursor,
                        ScheduleProvider scheduleProvider) {

        this.rpcApi = rpcApi;
        this.context = context;
        this.configCursor = configCursor;
        this.hubSettingsCursor = hubSettingsCursor;
        this.scheduleProvider = scheduleProvider;
    }

    private boolean filterFeature(Feature feature) {
        // A null filter lets every feature through.
        return customFeatureFilter == null || customFeatureFilter.call(feature);
    }

    @SuppressWarnings("unchecked")
    private <I extends SearchableItem> List<I> filterFeatureItems(Feature feature, SearchableFeature<I> searchableFeature, String query) {
        final List<I> filtered = new LinkedList<>();
        final List<I> allItems = Utils.emptyIfNull(searchableFeature.getSearchableItems());
        for (I item : allItems) {
            // An item is kept when it matches itself. Otherwise, for a grouped feature, it is kept
            // when its group name matches, so a group-name query returns the whole group.
            if (Utils.match(query, item)) {
                filtered.add(item);
            } else if (feature instanceof GroupedFeature && ((GroupedFeature) feature).isGrouped()) {
                final GroupedFeature groupedFeature = (GroupedFeature) feature;
                // The cast assumes every item of a grouped feature is a GroupedItem.
                final GroupedItem groupedItem = (GroupedItem) item;
                String groupName = groupedFeature.getGroupName(groupedItem);
                if (TextUtils.isEmpty(groupName)) {
                    // An empty group name is matched as the localized "uncategorized" label, so
                    // querying that label returns all ungrouped items.
                    groupName = context.getString(R.string.uncategorized);
                }

                if (Utils.match(query, groupName)) {
                    filtered.add(item);
                }
            }

        }
        return filtered;
    }

    private Observable<Object> filterSchedule(ScheduleFeature feature, String query) {
        // The lambda defers getAllSessions until subscription, so sessions are read on the
        // subscribing thread; through newSearch that is the computation scheduler.
        final Iterable sessions = () -> scheduleProvider.getAllSessions(feature).iterator();
        return Observable.from(sessions)
                .filter(new SessionMatchesQuery(query))
                .toList()
                .filter(NonEmptyListFilter.INSTANCE)
                .flatMap(new ScheduleSessionsList(feature));
    }

    /**
     * Collects the attendees of the FakeAttendeeFeature
     * and the items of searchable features that match the query
     */
    public Observable searchAttendeesAndFeatures(String query, FakeAttendeeFeature feature) {
        final List<Observable<?>> searchResults = new LinkedList<>();

        // Attendees are added without local matching, since newSearch gets them from a query-based
        // fetch. With no attendees, the header is left out too.
        if (filterFeature(feature) && !feature.attendees.isEmpty()) {
            final List<Object> attendees = new LinkedList<>();
            attendees.add(feature.name());
            attendees.addAll(feature.attendees);
            searchResults.add(Observable.from(attendees));
        }

        final AppConfigs.State state = configCursor.getState();
        final AppStageConfig config = state.appConfig();
        final List<Feature> features = Utils.nullSafe(new AppStageFeatures(config), Collections.emptyList());
        Collections.sort(features, featureComparator);
        for (Feature f : features) {
            // Skips features that are not SearchableFeature and those the custom filter rejects.
            if (!filterFeature(f) || !(f instanceof SearchableFeature)) continue;
            final LinkedList<Object> results = new LinkedList<>();
            if (f instanceof ScheduleFeature) {
                searchResults.add(filterSchedule((ScheduleFeature) f, query));
            } else {
                final SearchableFeature<?> searchableFeature = (SearchableFeature<?>) f;
                results.addAll(filterFeatureItems(f, searchableFeature, query));
                if (!results.isEmpty()) {
                    // The header goes in only when there are matches; an empty results list still
                    // becomes an Observable but emits nothing.
                    results.add(UNSET_INDEX, f.name());
                }
                searchResults.add(Observable.from(results));
            }
        }

        // concatMap subscribes to each section in list order, which keeps attendees first and
        // features sorted; toList then gathers everything into one list.
        return Observable.from(searchResults)
                .concatMap(UtilityFunctions.identity())
                .toList();
    }

    public Observable<List<Object>> newSearch(String query) {
        Timber.d("Search %s", query);
        final Single search = rpcApi.attendeesInitialConfig(AttendeeFetchConfig.search(query))
                .map(StreamResponse::items)
                .timeout(10L, TimeUnit.SECONDS);

        // Any error, including the 10-second timeout, is replaced through EmptyListOnError, so a
        // failed attendee search still lets the local feature results through.
        return search.onErrorReturn(EmptyListOnError.INSTANCE)
                .map(list -> new FakeAttendeeFeature((List<Attendee>) list, hubSettingsCursor.getState(), context))
                .observeOn(Schedulers.computation())
                .flatMapObservable(attendees -> searchAttendeesAndFeatures(query, (FakeAttendeeFeature) attendees));
    }

    /**
     * Takes effect from the next search; null removes the filter.
     */
    public void setCustomFeatureFilter(Func1<Feature, Boolean> filter) {
        customFeatureFilter = filter;
    }
}

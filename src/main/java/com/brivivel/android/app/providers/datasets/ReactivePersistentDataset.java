/*
 * Keeps one value as JSON in SharedPreferences under a fixed key, with an in-memory
 * cachedJson/cachedData pair that lets an unchanged string skip parsing. Subclasses supply
 * fetch(current, action). update reads the cached value, runs it through DatasetGetter, and saves
 * results on the write handler's looper. For non-null actions it saves only the newest request's
 * result. getUpdates emits the stored value and then re-reads it on each preference change for the
 * key. All serialization goes through the shared ObjectMapper and javaType.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.schedule.registration.filters.DatasetGetter;
import app.schedule.registration.filters.DatasetUpdateErrorLogger;
import app.schedule.registration.filters.DatasetUpdater;
import app.schedule.registration.filters.IgnoreErrorToNull;
import app.schedule.registration.filters.NoOpAction;
import app.schedule.registration.filters.SwallowErrorToNull;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * A container that updates itself, provides an observable to listen for updates, and knows
 * how to parse & cache itself
 */
public abstract class ReactivePersistentDataset<Data, Action> {
    /**
     * Start time of the latest update for each action; equal actions, by equals and hashCode,
     * share one entry, so a newer request supersedes an older one.
     */
    private final ConcurrentHashMap<Action, Long> lastRequestTimes = new ConcurrentHashMap<>();

    public final String key;
    public final SharedPreferences preferences;
    private final JavaType javaType;
    public final ObjectMapper objectMapper;

    private final Scheduler writeScheduler;

    public ReactivePersistentDataset(String key,
                                     SharedPreferences preferences,
                                     JavaType javaType,
                                     ObjectMapper objectMapper,
                                     Handler writeHandler) {
        this.key = key;
        this.preferences = preferences;
        this.javaType = javaType;
        this.objectMapper = objectMapper;
        // Writes and result handling run on the given handler's looper; a null handler fails right
        // here with "handler == null".
        this.writeScheduler = AndroidSchedulers.from(Objects.requireNonNull(writeHandler, "handler == null").getLooper());
    }

    public abstract Observable<Data> fetch(Data currentState, Action action);

    /**
     * This pair is always written and read together under synchronized(this), so a reader never
     * matches one JSON string with data parsed from another.
     */
    public volatile String cachedJson;
    public volatile Data cachedData;

    /**
     * Four outcomes. If the key is missing or holds a null string, it errors with "nothing was
     * saved yet". The literal "null", which Jackson writes for a null value, emits null. A string
     * equal to cachedJson emits cachedData without parsing. Any other string is parsed on the io
     * scheduler.
     */
    private Observable<Data> getCachedObservable() {
        final String jsonData;
        if (preferences.contains(key)) {
            jsonData = preferences.getString(key, null);
        } else {
            jsonData = null;
        }

        if (jsonData == null) {
            return Observable.error(new RuntimeException("nothing was saved yet"));
        } else {
            if ("null".equals(jsonData)) {
                return Observable.just(null);
            } else {
                final String currentJson;
                final Data currentData;
                synchronized (this) {
                    currentJson = cachedJson;
                    currentData = cachedData;
                }
                if (jsonData.equals(currentJson)) {
                    return Observable.just(currentData);
                } else {
                    return RxUtils
                            .async(() -> deserializeAndCache(jsonData), Schedulers.io());
                }
            }
        }
    }

    /**
     * don't use that method on main thread
     */
    public Data getBlockingCached() {
        // Errors, such as nothing saved or a failed parse, are replaced by IgnoreErrorToNull's
        // value. first() blocks the caller until a value arrives, which can include an io-thread
        // parse.
        final Observable<Data> blockingObservable = getCachedObservable().onErrorReturn(IgnoreErrorToNull.INSTANCE);
        return blockingObservable.toBlocking().first();
    }

    public Scheduler getWriteScheduler() {
        return writeScheduler;
    }

    /**
     * On a parse failure, the stored key is removed so the same bad JSON is not parsed again on
     * the next read, and the error is rethrown wrapped in RuntimeException.
     */
    public Data deserializeAndCache(String jsonData) {
        final Data result;
        try {
            result = objectMapper.readValue(jsonData, javaType);
            synchronized (this) {
                cachedData = result;
                cachedJson = jsonData;
            }
        } catch (Exception e) {
            Timber.w(e, "error happened");
            preferences.edit().remove(key).apply();
            throw new RuntimeException(e);
        }
        return result;
    }

    public Observable<Data> getCachedUpdates(String key) {
        // Errors become an empty stream, so a failed re-read skips one change without ending the
        // getUpdates stream.
        return getCachedObservable().onErrorResumeNext((Observable<? extends Data>) Observable.<Data>empty());
    }

    /**
     * {@link ReactivePersistentDataset#update(Object)} can be called concurrently, so first
     * response does not always contain most actual data.
     * It means that before saving first response to preferences, we should check if there are
     * second response, that was requested later, and it is the really data should be saved.
     */
    public void onResultReceived(Action action, long startTime, Data result) {
        // Null actions always save. For example, update(A) at t=100 and again at t=150 leave 150
        // in the map, so the t=100 result is dropped and only the t=150 result is saved.
        if (action == null ||  lastRequestTimes.get(action) == startTime) {
            saveToPreferences(result);
        } else {
            Timber.d("result received, but request is outdated. key=%s, action=%s", key, action);
        }
    }

    /**
     * The memory cache is updated before the commit, so if the commit fails, memory holds the new
     * value while preferences keep the old one. commit() writes synchronously, which is why it
     * runs on the write scheduler. A serialization error leaves both unchanged.
     */
    public void saveToPreferences(Data result) {
        try {
            String newJsonData = objectMapper.writeValueAsString(result);
            synchronized (this) {
                cachedData = result;
                cachedJson = newJsonData;
            }
            if (!preferences.edit().putString(key, newJsonData).commit()) {
                Timber.w("changes didn't committed for %s", key);
                return;
            }
            Timber.d("changes committed for key=%s", key);
        } catch (JsonProcessingException e) {
            Timber.w(e, "can not save updated result %s for key %s", result, key);
        }
    }

    /**
     * @return an observable that emits the cached data, plus the cached data again whenever the stored value changes
     */
    public Observable<Data> getUpdates() {
        // If reading fails because nothing is saved or the JSON is bad, it falls back to
        // DatasetUpdater for this dataset; any error from that fallback ends as an empty stream.
        final Observable<Data> cached = getCachedObservable()
                .onErrorResumeNext(new DatasetUpdater(this))
                .onErrorResumeNext((Observable<? extends Data>) Observable.<Data>empty());

        // Each preference change for the key triggers a fresh read; concatMap keeps those reads in
        // change order.
        final Observable<Data> updates = RxUtils.getSharedPrefUpdateObservable(preferences, key)
                .observeOn(Schedulers.computation())
                .concatMap(this::getCachedUpdates);

        // The change stream is subscribed only after the cached part completes.
        return Observable.concat(cached, updates);
    }

    public Observable<Data> update() {
        return update(null);
    }

    public Observable<Data> update(Action action) {
        // The time is taken before any reading or fetching, so the order of requests, not the
        // order of their replies, decides which result is newest.
        long startTime = System.currentTimeMillis();
        if (action != null) {
            lastRequestTimes.put(action, startTime);
        }
        // Reads the cache, with errors turned into SwallowErrorToNull's value, then goes through
        // DatasetGetter for this action. Saving happens on the write scheduler, and delivery then
        // moves to computation. cache() makes the eager subscription below and every caller share
        // one run.
        final Observable<Data> cachedUpdate = getCachedObservable()
                .onErrorReturn(SwallowErrorToNull.INSTANCE)
                .flatMap(new DatasetGetter(this, action))
                .observeOn(writeScheduler)
                .doOnNext(result -> onResultReceived(action, startTime, (Data) result))
                .observeOn(Schedulers.computation())
                .cache();

        // the update runs right away; unsubscribing from the returned observable cancels it
        final Action0 unSubAction = cachedUpdate
                .subscribe(NoOpAction.INSTANCE, new DatasetUpdateErrorLogger(this))::unsubscribe;

        // Because the update is subscribed eagerly, it runs and saves even if the caller never
        // subscribes; errors from that subscription go to DatasetUpdateErrorLogger.
        return cachedUpdate.doOnUnsubscribe(unSubAction);
    }

}

/*
 * Caches the sponsor ad list under "sponsor_ads" and refreshes it incrementally. Each fetch
 * ignores its Void action, asks the API only for ads after the highest stored revision, and merges
 * them with the stored list by ad id. The base class handles persistence, so this class only
 * defines how a new list is built from the previous one.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.schedule.registration.filters.AdRevComparator;
import app.schedule.registration.filters.AdsItemsExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

@AppStageScope
public class SponsorAdsReactiveDataset extends ReactivePersistentDataset<List<Advertisement>, Void> {

    private static final String SPONSOR_ADS = "sponsor_ads";
    private final RpcApi rpcApi;

    public SponsorAdsReactiveDataset(
            SharedPreferences prefs,
            ObjectMapper objectMapper,
            Handler persistWriteHandler,
            RpcApi rpcApi) {

        // Jackson reads the stored JSON back as an ArrayList of Advertisement.
        super(SPONSOR_ADS,
                prefs,
                objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, Advertisement.class),
                objectMapper,
                persistWriteHandler);
        this.rpcApi = rpcApi;
    }

    /**
     * RxUtils.loadAllfromLastRev is given the start revision, a loader that calls adsAll for a
     * revision and expands each response into ads with AdsItemsExtractor, and Advertisement::rev
     * as the way to read an ad's revision.
     */
    private Observable<Advertisement> loadAllAds(String lastRev) {
        return RxUtils
                .loadAllfromLastRev(lastRev,
                        rev -> rpcApi.adsAll(rev)
                                .flatMapObservable(AdsItemsExtractor.INSTANCE),
                        Advertisement::rev);
    }

    @Override
    public Observable<List<Advertisement>> fetch(List<Advertisement> previous, Void action) {
        return loadAds(previous);
    }

    public Observable<List<Advertisement>> loadAds(List<Advertisement> previous) {
        final String lastRev;
        // A missing or empty list gives a null start revision; otherwise the start is the rev of
        // the ad that AdRevComparator ranks highest.
        if (previous == null || previous.size() == 0) {
            lastRev = null;
        } else {
            lastRev = Collections.max(previous, AdRevComparator.INSTANCE).rev();
        }

        final Observable<Advertisement> oBefore = loadAllAds(lastRev);
        // Fetched ads come before stored ones, and distinct keeps the first of each id, so fresh
        // copies replace stored ones. For example, stored [id1 rev3] plus fetched [id1 rev5, id2
        // rev6] gives [id1 rev5, id2 rev6].
        final Observable<Advertisement> allAds = Observable.concat(
                oBefore,
                previous != null
                        ? Observable.from(previous)
                        : Observable.<Advertisement>empty()
        );

        // toList emits a single list only after both sources complete; an error while loading
        // produces no list.
        return allAds
                .distinct(Advertisement::id)
                .toList();
    }
}

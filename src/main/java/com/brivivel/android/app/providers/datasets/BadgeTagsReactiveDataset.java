/*
 * Badge tag list kept by ReactivePersistentDataset under a SharedPreferences key. The base class
 * gets the preferences, a Jackson type for an ArrayList of BadgeTag, the mapper and a main-thread
 * handler. fetch ignores its arguments and always loads the full list from the RPC API.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.schedule.registration.filters.BadgeTagsItemsExtractor;

import java.util.ArrayList;

import rx.Observable;

@AppStageScope
public class BadgeTagsReactiveDataset extends ReactivePersistentDataset {

    private static final String TAGS_KEY = "badge_tags_list";

    private final RpcApi rpcApi;

    public BadgeTagsReactiveDataset(@ForApplication SharedPreferences sharedPreferences,
                                    RpcApi rpcApi,
                                    ObjectMapper objectMapper,
                                    Handler handlerMainThread) {

        // The collection type makes Jackson read list elements as BadgeTag objects.
        super(TAGS_KEY,
                sharedPreferences,
                objectMapper.getTypeFactory()
                        .constructCollectionType(ArrayList.class, BadgeTag.class),
                objectMapper,
                handlerMainThread);

        this.rpcApi = rpcApi;
    }

    @Override
    public Observable fetch(Object lastUpdated, Object payload) {
        // Both arguments are ignored, so every fetch loads the whole list.
        return loadBadgeTags();
    }

    public Observable loadBadgeTags() {
        // flatMapObservable turns the single RPC response into an Observable through
        // BadgeTagsItemsExtractor.
        return rpcApi.badgeTagsList()
                .flatMapObservable(BadgeTagsItemsExtractor.INSTANCE);
    }
}

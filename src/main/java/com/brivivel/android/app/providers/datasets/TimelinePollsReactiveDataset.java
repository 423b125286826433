/*
 * Caches the timeline quick polls under POLLS_KEY. Every fetch ignores the current state and the
 * Void action and reloads the full list from the API. updateItem patches a single poll in the
 * stored list without a network call, running on the write scheduler so the edit is queued with
 * other writes on the same handler.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.schedule.registration.filters.PollsItemsExtractor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TimelinePollsReactiveDataset extends ReactivePersistentDataset<List<QuickPollTimeLineItem>, Void> {
    public static final String POLLS_KEY = "timeline_polls_data";

    private final RpcApi rpcApi;

    public TimelinePollsReactiveDataset(
            SharedPreferences prefs,
            ObjectMapper objectMapper,
            Handler persistWriteHandler,
            RpcApi rpcApi) {
        super(POLLS_KEY,
                prefs,
                objectMapper
                        .getTypeFactory()
                        .constructCollectionType(ArrayList.class, QuickPollTimeLineItem.class),
                objectMapper,
                persistWriteHandler);

        this.rpcApi = rpcApi;
    }

    /**
     * Runs on the write handler's thread through updateItem, which keeps this blocking read off
     * the main thread. When nothing is cached or the read fails to null, the item is dropped.
     */
    private void updateItemInternal(QuickPollTimeLineItem item) {
        List<QuickPollTimeLineItem> polls = getBlockingCached();

        if (polls == null) {
            return;
        }

        // Linear search by id that stops at the first match; an item with a new id is appended
        // instead.
        int indexOf = -1;
        for (int i = 0; i < polls.size(); i++) {
            QuickPollTimeLineItem pollTimeLineItem = polls.get(i);
            if (pollTimeLineItem.getId().equals(item.getId())) {
                indexOf = i;
                break;
            }
        }

        if (indexOf != -1) {
            polls.set(indexOf, item);
        } else {
            polls.add(item);
        }

        // Persists the whole patched list, which also updates the memory cache and notifies
        // preference listeners for the key.
        saveToPreferences(polls);
    }

    @Override
    public Observable<List<QuickPollTimeLineItem>> fetch(List<QuickPollTimeLineItem> currentState, Void action) {
        return loadPolls();
    }

    /**
     * PollsItemsExtractor turns the single API response into the emitted list.
     */
    public Observable<List<QuickPollTimeLineItem>> loadPolls() {
        return rpcApi
                .pollsForTimeline()
                .flatMapObservable(PollsItemsExtractor.INSTANCE);
    }

    /**
     * Returns immediately; the patch runs later on the write scheduler, and nothing is reported
     * back to the caller.
     */
    public void updateItem(QuickPollTimeLineItem item) {
        RxUtils.async(() -> updateItemInternal(item), getWriteScheduler())
                .subscribe();
    }
}

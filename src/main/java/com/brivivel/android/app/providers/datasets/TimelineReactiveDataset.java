/*
 * Stores the visible timeline under "timeline_2" and loads it in pages. Each update carries an
 * ItemStreamer.LoadAction built from after, before and limit. fetch hands that action and the
 * current list to a streamer built on the timeline API, with VisibleTimelineFilter applied.
 * Because the action is never null, the base class saves a result only if no equal action was
 * started after it.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineResponse;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.schedule.registration.filters.VisibleTimelineFilter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@AppStageScope
public class TimelineReactiveDataset extends ReactivePersistentDataset<List<AbstractTimeLineContentItem>, ItemStreamer.LoadAction> {
    private static final String TIMELINE = "timeline_2";

    private final ItemStreamer<AbstractTimeLineContentItem, TimeLineResponse> timelineStreamer;

    public TimelineReactiveDataset(RpcApi rpcApi,
                                   SharedPreferences prefs,
                                   ObjectMapper objectMapper,
                                   Handler persistWriteHandler) {
        super(TIMELINE,
                prefs,
                objectMapper
                        .getTypeFactory()
                        .constructCollectionType(ArrayList.class, AbstractTimeLineContentItem.class),
                objectMapper,
                persistWriteHandler);

        // The streamer pages over rpcApi::timelineFetch; applyAction decides how each action
        // combines with the current list.
        timelineStreamer = ItemStreamer
                .createStreamer(rpcApi::timelineFetch);
    }

    @Override
    public Observable<List<AbstractTimeLineContentItem>> fetch(List<AbstractTimeLineContentItem> currentState, ItemStreamer.LoadAction action) {
        return timelineStreamer.applyAction(currentState, action, VisibleTimelineFilter.INSTANCE);
    }

    /**
     * Calls with equal LoadAction values share one entry in the base class's request-time map, so
     * only the last one started is saved.
     */
    public Observable<List<AbstractTimeLineContentItem>> update(String after, String before, int limit) {
        return update(new ItemStreamer.LoadAction(after, before, limit));
    }

}

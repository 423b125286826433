/*
 * Keeps the user's event list as one Reductor state slice. LocalEventsActions builds the load,
 * loaded and failed actions, and LocalEventsReducer turns each of them into a new immutable
 * LocalEventsState. A rehydrate action restores a Cache stored under BuilderStorageKeys.EVENTS. A
 * load only raises the loading flag, a result replaces the events, the hidden flag and the
 * featured order together, and a failure only lowers the flag, so the held events stay in place
 * throughout. A clear action goes back to the empty state.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.persistance.BuilderStorageKeys;
import com.brivivel.android.app.persistance.Persister;
import com.github.andrewoma.dexx.collection.IndexedLists;
import com.github.andrewoma.dexx.collection.List;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The events of a multi-event app for the user ("your events"), loaded from the server and kept
 * between runs.
 */
public final class BuilderEvents {

    /**
     * One proxy built from the annotated interface, shared by all callers; each call returns a new
     * Action typed by the annotation string.
     */
    public static final LocalEventsActions localEventsActions = Actions.from(LocalEventsActions.class);

    private BuilderEvents() {
    }

    @ActionCreator
    public interface LocalEventsActions {
        @ActionCreator.Action("LOCAL_EVENTS_LOAD")
        Action load();

        /**
         * The arguments become the action's values in parameter order. The reducer reads events at
         * 0, hasHidden at 1 and featuredOrder at 2, so reordering these parameters breaks it.
         */
        @ActionCreator.Action("LOCAL_EVENTS_LOADED")
        Action dataLoaded(java.util.List<Event> events, boolean hasHidden, java.util.List<String> featuredOrder);

        @ActionCreator.Action("LOCAL_EVENTS_LOAD_FAILED")
        Action dataLoadFailed();
    }

    public static final class LocalEventsState {
        private final List<Event> events;
        private final boolean loading;
        private final boolean hasHidden;
        private final java.util.List<String> featuredOrder;

        /**
         * Package-private, so only code in this package builds states; the lists are stored as
         * given, not copied.
         */
        LocalEventsState(List<Event> events, boolean loading, boolean hasHidden, java.util.List<String> featuredOrder) {
            this.events = events;
            this.loading = loading;
            this.hasHidden = hasHidden;
            this.featuredOrder = featuredOrder;
        }

        public List<Event> events() {
            return events;
        }

        public boolean loading() {
            return loading;
        }

        /**
         * Some of the user's events are hidden from the list.
         */
        public boolean hasHidden() {
            return hasHidden;
        }

        /**
         * The ids of the featured events, in the order to show them.
         */
        public java.util.List<String> featuredOrder() {
            return featuredOrder;
        }
    }

    /**
     * The events as they are kept between runs.
     */
    public static final class Cache {
        public java.util.List<Event> events = new ArrayList<>();
        public java.util.List<String> featuredOrder = new ArrayList<>();
        public boolean hasHidden;

        public static Cache create(java.util.List<Event> events, java.util.List<String> featuredOrder, boolean hasHidden) {
            Cache cache = new Cache();
            cache.events = events;
            cache.featuredOrder = featuredOrder;
            cache.hasHidden = hasHidden;
            return cache;
        }
    }

    public static final class LocalEventsReducer implements Reducer<LocalEventsState> {
        @SuppressWarnings("unchecked")
        @Override
        public LocalEventsState reduce(LocalEventsState state, Action action) {
            // Reductor passes null before any state exists, so this starts empty, not loading and
            // with no hidden events.
            if (state == null) {
                state = new LocalEventsState(IndexedLists.of(), false, false, Collections.emptyList());
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    // For rehydrate, value 0 is the Persister. A null cache leaves the state
                    // unchanged. The loading flag is taken from the current state because the
                    // cache does not hold it.
                    Cache cache = ((Persister) action.values[0]).load(BuilderStorageKeys.EVENTS);
                    return cache == null ? state : new LocalEventsState(IndexedLists.copyOf(cache.events),
                            state.loading, cache.hasHidden, cache.featuredOrder);
                }
                case "META_ACTION_CLEAR":
                    return new LocalEventsState(IndexedLists.of(), false, false, Collections.emptyList());
                case "LOCAL_EVENTS_LOAD":
                    // Keeps the current events, flag and order so the list stays as it was while
                    // the load runs.
                    return new LocalEventsState(state.events, true, state.hasHidden, state.featuredOrder);
                case "LOCAL_EVENTS_LOADED":
                    // The plain java.util.List is copied into a dexx list, while featuredOrder is
                    // stored exactly as passed.
                    return new LocalEventsState(IndexedLists.copyOf((java.util.List<Event>) action.values[0]), false,
                            (Boolean) action.values[1], (java.util.List<String>) action.values[2]);
                case "LOCAL_EVENTS_LOAD_FAILED":
                    return new LocalEventsState(state.events, false, state.hasHidden, state.featuredOrder);
                default:
                    return state;
            }
        }
    }
}

/*
 * Holds the user's events as the flavour's part of the app state and reduces it by handing each
 * action to the events reducer. When the events state comes back as the same object, the same
 * FlavorAppState is returned, so GlobalReducer's identity check sees no change.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.BuilderEvents;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Reducer;

/**
 * The state that the app's flavour (a branded multi-event app) adds to the app's state: the
 * user's events.
 */
public final class FlavorAppState {

    private final BuilderEvents.LocalEventsState yourEvents;

    FlavorAppState(BuilderEvents.LocalEventsState yourEvents) {
        this.yourEvents = yourEvents;
    }

    public BuilderEvents.LocalEventsState yourEvents() {
        return yourEvents;
    }

    public static final class FlavorReducer implements Reducer<FlavorAppState> {
        private final Reducer<BuilderEvents.LocalEventsState> eventsReducer = new BuilderEvents.LocalEventsReducer();

        @Override
        public FlavorAppState reduce(FlavorAppState state, Action action) {
            BuilderEvents.LocalEventsState events = state != null ? state.yourEvents : null;
            BuilderEvents.LocalEventsState next = eventsReducer.reduce(events, action);
            // With a null state a new object is made even if the events reducer returned null.
            return state != null && next == events ? state : new FlavorAppState(next);
        }
    }
}

/*
 * Keeps which feature the app stage has selected and three show switches (channels, contact scan,
 * event code), changed only by NavigationReducer. Each switch action replaces its one field and
 * carries the others over. Only the selected feature is read back from the persister on rehydrate,
 * and a clear turns off every switch and drops the selection.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The app stage's navigation: the feature selected in it (kept between runs) and the optional
 * items it shows.
 */
public final class AppNavigation {

    public static final NavigationActions actions = Actions.from(NavigationActions.class);

    private AppNavigation() {
    }

    @ActionCreator
    public interface NavigationActions {
        /**
         * NavigationItemEpic keeps the selection.
         */
        @ActionCreator.Action("APP_NAVIGATION_ITEM_SELECTED")
        Action updatedSelection(String featureId);

        @ActionCreator.Action("APP_NAVIGATION_SHOW_CHANNELS")
        Action showChannels(boolean show);

        @ActionCreator.Action("APP_NAVIGATION_SHOW_CONTACT_SCAN")
        Action showContactScan(boolean show);

        @ActionCreator.Action("APP_NAVIGATION_SHOW_EVENT_CODE")
        Action showEventCode(boolean show);
    }

    public static final class State {
        private final String selectedFeatureId;
        /**
         * These three switches are false initially and after a clear, and each is set only by its
         * own show action.
         */
        private final boolean showChannels;
        private final boolean showContactScan;
        private final boolean showEventCode;

        State(String selectedFeatureId, boolean showChannels, boolean showContactScan, boolean showEventCode) {
            this.selectedFeatureId = selectedFeatureId;
            this.showChannels = showChannels;
            this.showContactScan = showContactScan;
            this.showEventCode = showEventCode;
        }

        /**
         * Null until a feature is selected or read back.
         */
        public String selectedFeatureId() {
            return selectedFeatureId;
        }

        public boolean showChannels() {
            return showChannels;
        }

        public boolean showContactScan() {
            return showContactScan;
        }

        public boolean showEventCode() {
            return showEventCode;
        }
    }

    public static final class NavigationReducer implements Reducer<State> {
        @Override
        public State reduce(State state, Action action) {
            // A null state, as on the first action, becomes nothing selected and every switch off.
            if (state == null) {
                state = new State(null, false, false, false);
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE":
                    // Replaces the selection with whatever the persister returns for
                    // SELECTED_NAVIGATION_ITEM, null included, and keeps the three switches.
                    return new State(((Persister) action.values[0]).load(StorageKeys.SELECTED_NAVIGATION_ITEM),
                            state.showChannels, state.showContactScan, state.showEventCode);
                case "META_ACTION_CLEAR":
                    return new State(null, false, false, false);
                // The selection is taken as given; a null featureId clears it.
                case "APP_NAVIGATION_ITEM_SELECTED":
                    return new State((String) action.values[0], state.showChannels, state.showContactScan,
                            state.showEventCode);
                // The Boolean in values[0] is unboxed into a boolean field, so it must not be
                // null; the same holds for the two cases below.
                case "APP_NAVIGATION_SHOW_CHANNELS":
                    return new State(state.selectedFeatureId, (Boolean) action.values[0], state.showContactScan,
                            state.showEventCode);
                case "APP_NAVIGATION_SHOW_CONTACT_SCAN":
                    return new State(state.selectedFeatureId, state.showChannels, (Boolean) action.values[0],
                            state.showEventCode);
                case "APP_NAVIGATION_SHOW_EVENT_CODE":
                    return new State(state.selectedFeatureId, state.showChannels, state.showContactScan,
                            (Boolean) action.values[0]);
                // Unknown actions return the same object, which StageReducer counts as no change.
                default:
                    return state;
            }
        }
    }
}

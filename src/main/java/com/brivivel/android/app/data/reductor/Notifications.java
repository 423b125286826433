/*
 * Keeps the notification list as one Reductor state slice, along with its paging cursor, unread
 * count, read mark and a ViewState of loading and last failure time. NotificationsReducer turns
 * each NotificationActions type into a new immutable State. Rehydrate fills the state from a Cache
 * stored under StorageKeys.NOTIFICATIONS but keeps the current ViewState. Loading actions only set
 * flags, and a loaded page replaces the list, cursor and hasNext. Unread and read mark change only
 * through their own actions.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.IndexedLists;
import com.github.andrewoma.dexx.collection.List;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The user's in-app notifications (shared by all app stages): the loaded pages, the unread count
 * and the read mark.
 */
public final class Notifications {

    /**
     * Shared action creator proxy; every call returns a new Action typed by the annotation string.
     */
    public static final NotificationActions actions = Actions.from(NotificationActions.class);

    private Notifications() {
    }

    @ActionCreator
    public interface NotificationActions {
        @ActionCreator.Action("NOTIFICATIONS_RELOAD")
        Action reload();

        @ActionCreator.Action("NOTIFICATIONS_LOAD_MORE")
        Action load();

        /**
         * The reducer reads the list at 0, the cursor at 1 and hasNext at 2, so the parameter
         * order is part of the contract.
         */
        @ActionCreator.Action("NOTIFICATIONS_LOADED")
        Action loaded(List<Notification> notifications, String cursor, boolean hasNext);

        @ActionCreator.Action("NOTIFICATIONS_LOAD_ERROR")
        Action loadError(Throwable error);

        /**
         * No case of NotificationsReducer matches this type, so it leaves the state unchanged.
         */
        @ActionCreator.Action("NOTIFICATION_UNREAD_UPDATE")
        Action unreadUpdate();

        @ActionCreator.Action("NOTIFICATION_UNREAD_LOADED")
        Action unreadLoaded(int unread);

        @ActionCreator.Action("NOTIFICATIONS_READ_MARK")
        Action readMark(String notificationId);

        @ActionCreator.Action("NOTIFICATIONS_CLEAR_STATE")
        Action clearState();
    }

    public static final class ViewState {
        private final boolean loading;
        /**
         * Wall-clock milliseconds of the last failed load, or 0 at first and after any successful
         * load.
         */
        private final long lastFailedRequest;

        ViewState(boolean loading, long lastFailedRequest) {
            this.loading = loading;
            this.lastFailedRequest = lastFailedRequest;
        }

        public boolean loading() {
            return loading;
        }

        public long lastFailedRequest() {
            return lastFailedRequest;
        }
    }

    public static final class State {
        private final List<Notification> notifications;
        private final String cursor;
        private final boolean hasNext;
        private final int unread;
        private final String readMark;
        private final ViewState viewState;

        State(List<Notification> notifications, String cursor, boolean hasNext, int unread, String readMark,
              ViewState viewState) {
            this.notifications = notifications;
            this.cursor = cursor;
            this.hasNext = hasNext;
            this.unread = unread;
            this.readMark = readMark;
            this.viewState = viewState;
        }

        public List<Notification> notifications() {
            return notifications;
        }

        public String cursor() {
            return cursor;
        }

        public boolean hasNext() {
            return hasNext;
        }

        public int unread() {
            return unread;
        }

        /**
         * The id of the newest notification the user has seen; "" before any.
         */
        public String readMark() {
            return readMark;
        }

        public ViewState viewState() {
            return viewState;
        }
    }

    /**
     * What is kept of the state between runs.
     */
    public static final class Cache {
        /**
         * Unlike the state, these are plain mutable fields with no defaults. A null readMark is
         * turned into "" when restored.
         */
        public java.util.List<Notification> notifications;
        public int unread;
        public String cursor;
        public boolean hasNext;
        public String readMark;

        public static Cache create(java.util.List<Notification> notifications, int unread, String cursor,
                                   boolean hasNext, String readMark) {
            Cache cache = new Cache();
            cache.notifications = notifications;
            cache.unread = unread;
            cache.cursor = cursor;
            cache.hasNext = hasNext;
            cache.readMark = readMark;
            return cache;
        }
    }

    public static final class NotificationsReducer implements Reducer<State> {
        private static State initial() {
            // Empty list, null cursor, no next page, zero unread, an empty read mark, not loading
            // and no failure.
            return new State(IndexedLists.<Notification>of(), null, false, 0, "", new ViewState(false, 0));
        }

        @Override
        public State reduce(State state, Action action) {
            if (state == null) {
                state = initial();
            }
            // The rehydrate, unread and read-mark cases carry this view state over unchanged.
            ViewState view = state.viewState;
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    // Value 0 is the Persister, and a null cache keeps the state. A missing
                    // readMark becomes "", so the read-mark case has a non-null string to compare
                    // with.
                    Cache cache = ((Persister) action.values[0]).load(StorageKeys.NOTIFICATIONS);
                    return cache == null ? state : new State(IndexedLists.copyOf(cache.notifications), cache.cursor,
                            cache.hasNext, cache.unread, cache.readMark != null ? cache.readMark : "", view);
                }
                case "NOTIFICATIONS_CLEAR_STATE":
                    return initial();
                case "NOTIFICATIONS_RELOAD":
                case "NOTIFICATIONS_LOAD_MORE":
                    // Reload and load-more both only raise loading and keep the time of the last
                    // failure.
                    return new State(state.notifications, state.cursor, state.hasNext, state.unread, state.readMark,
                            new ViewState(true, view.lastFailedRequest));
                case "NOTIFICATIONS_LOADED":
                    // The incoming list replaces the held one outright, so whoever creates the
                    // action decides whether it also holds earlier pages. Success resets the
                    // failure time to 0.
                    return new State(action.<List<Notification>>getValue(0), (String) action.values[1],
                            (Boolean) action.values[2], state.unread, state.readMark, new ViewState(false, 0));
                case "NOTIFICATIONS_LOAD_ERROR":
                    // Records when the load failed, while list, cursor, unread and mark stay as
                    // they were.
                    return new State(state.notifications, state.cursor, state.hasNext, state.unread, state.readMark,
                            new ViewState(false, System.currentTimeMillis()));
                case "NOTIFICATION_UNREAD_LOADED":
                    // Value 0 is unboxed from the Integer passed to unreadLoaded.
                    return new State(state.notifications, state.cursor, state.hasNext, (Integer) action.values[0],
                            state.readMark, view);
                case "NOTIFICATIONS_READ_MARK": {
                    // Ids compare as strings, not numbers: "9" against "10" counts as newer, and
                    // any non-empty id beats the initial "".
                    String id = (String) action.values[0];
                    // the mark only moves forward
                    return id.compareTo(state.readMark) > 0 ? new State(state.notifications, state.cursor,
                            state.hasNext, state.unread, id, view) : state;
                }
                default:
                    return state;
            }
        }
    }
}

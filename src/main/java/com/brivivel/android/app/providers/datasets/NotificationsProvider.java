/*
 * Provides notifications from two sources: a reductor store holding the network-paged list and its
 * loading state, and a local briefcase store that records clears and reads. Paging and read marks
 * are changed by dispatching store actions, while clear and read marks go directly to
 * BriefcaseHelper. notificationsObservable joins the network state with the briefcase data through
 * NotificationSeenMerger, using the read mark captured when it is called. Requesting state updates
 * also starts a reload when the list is empty and idle.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import app.schedule.registration.filters.NotificationClearReducer;
import app.schedule.registration.filters.NotificationSeenMerger;

import java.util.List;

import rx.Observable;

public class NotificationsProvider {
    /**
     * Minimum gap, in milliseconds, between the last failed request and a new loadMore dispatch.
     */
    private static final long DELAY_BETWEEN_FAILED_REQUEST_RETRY = 1000L; // 1 sec

    private final BriefcaseHelper briefcaseHelper;
    private final Dispatcher dispatcher;
    private final Cursor<Notifications.State> notificationsCursor;

    public NotificationsProvider(
            Dispatcher dispatcher,
            Cursor<Notifications.State> notificationsCursor,
            BriefcaseHelper briefcaseHelper
    ) {
        this.dispatcher = dispatcher;
        this.notificationsCursor = notificationsCursor;
        this.briefcaseHelper = briefcaseHelper;
    }

    /**
     * Dispatches a load only when three checks pass: nothing is already loading, the state reports
     * another page, and more than 1000 ms have passed since the last failure. For example, with a
     * failure at t=5000, a call at t=5800 (a gap of 800) is ignored, while a call at t=6001 (a gap
     * of 1001) dispatches.
     */
    public void loadMore() {
        final Notifications.State state = notificationsCursor.getState();
        final Notifications.ViewState viewState = state.viewState();
        if (!viewState.loading()) {
            if (state.hasNext()) {
                long current = System.currentTimeMillis();
                if (current - viewState.lastFailedRequest() > DELAY_BETWEEN_FAILED_REQUEST_RETRY) {
                    dispatcher.dispatch(Notifications.actions.load());
                }
            }
        }
    }

    public void markNotificationAsClear(Notification notification) {
        briefcaseHelper.clearNotification(notification);
    }

    public void markNotificationAsRead(Notification notification) {
        // Already-seen notifications are skipped, so repeat calls do not write to the briefcase
        // again.
        if (!notification.seen()) {
            briefcaseHelper.readNotification(notification);
        }
    }

    public Notifications.State notificationState() {
        return notificationsCursor.getState();
    }

    public Observable<List<Notification>> notificationsObservable() {
        // Each briefcase emission is passed through NotificationClearReducer before it is merged.
        final Observable allNotification = briefcaseHelper
                .getBriefcaseObservable()
                .map(NotificationClearReducer.INSTANCE);

        // Read only once, at call time; a read mark set later does not reach the merger of an
        // observable that already exists.
        final String readMark = notificationsCursor.getState().readMark();
        // Emits only when the notifications list itself changes, so loading or error changes in
        // viewState do not trigger a new merge. The call also goes through
        // notificationsStateUpdates, so it can start a reload.
        final Observable<Notifications.State> networkNotifications = notificationsStateUpdates()
                .distinctUntilChanged(Notifications.State::notifications);

        // Nothing is emitted until both the network state and the briefcase have produced a value.
        return Observable.combineLatest(networkNotifications, allNotification, new NotificationSeenMerger(readMark));
    }

    /**
     * Has a side effect: when the stored list is empty and no load is running, each call
     * dispatches a reload before returning the stream.
     */
    public Observable<Notifications.State> notificationsStateUpdates() {
        Notifications.State state = notificationsCursor.getState();
        if (state.notifications().isEmpty()) {
            if (!state.viewState().loading()) {
                reload();
            }
        }

        return RxUtils
                .asObservable(notificationsCursor);
    }

    public void reload() {
        dispatcher.dispatch(Notifications.actions.reload());
    }

    public void setReadMark(Notification notification) {
        dispatcher.dispatch(Notifications.actions.readMark(notification.id()));
    }



    public void updateUnread() {
        dispatcher.dispatch(Notifications.actions.unreadUpdate());
    }

}

/*
 * attach wires four badge streams from the store cursors to the view. autoSyncNotifications adds
 * the server polling and the briefcase sync to the same composite subscription, so it must be
 * called after attach and stops with the view. Both count streams drop repeats, so the view hears
 * only of changes.
 */
package com.brivivel.android.app.mvp.notifications;

import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.meta.ConversationListState;
import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.ConversationListProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import app.notifications.presenter.LogNotificationsUpdateErrorAction;
import app.notifications.presenter.LogSilentBriefcaseSyncError;
import app.notifications.presenter.NopCombinerFunction;
import app.notifications.presenter.ShowNewMessagesCountAction;
import app.notifications.presenter.ShowNewNotificationsCountAction;
import app.notifications.presenter.ShowNewNotificationsMarkAction;
import app.notifications.presenter.ShowTotalCountAction;
import app.notifications.presenter.SumCountsFunction;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The badge counts: unread notifications from the notifications state, unread messages from the
 * conversation list state, and their sum. {@link #autoSyncNotifications()} asks the server for the
 * unread notifications and messages every minute while a user is logged in and the view stays
 * attached, and syncs the user's briefcase at the start and after each login.
 */
public class NotificationsPresenterImpl extends BasePresenter<NotificationsPresenter.View>
        implements NotificationsPresenter {

    /**
     * The first poll is immediate, with an initial delay of 0, then one follows every 60 seconds.
     */
    private static final long SYNC_PERIOD_SECONDS = 60L;

    private final Cursor<Notifications.State> notificationsCursor;
    private final Cursor<ConversationListState> conversationListCursor;
    private final Dispatcher dispatcher;
    private final Cursor<UserProfile.State> userProfileCursor;
    private final ConversationListProvider conversationListProvider;
    private final BriefcaseHelper briefcaseHelper;

    /**
     * Kept from attach so that autoSyncNotifications can add to it; it is null before the first
     * attach.
     */
    private CompositeSubscription subscription;

    @Inject
    public NotificationsPresenterImpl(Cursor<Notifications.State> notificationsCursor,
                                      Cursor<ConversationListState> conversationListCursor,
                                      @ForApplication Dispatcher dispatcher,
                                      Cursor<UserProfile.State> userProfileCursor,
                                      ConversationListProvider conversationListProvider,
                                      BriefcaseHelper briefcaseHelper) {
        this.notificationsCursor = notificationsCursor;
        this.conversationListCursor = conversationListCursor;
        this.dispatcher = dispatcher;
        this.userProfileCursor = userProfileCursor;
        this.conversationListProvider = conversationListProvider;
        this.briefcaseHelper = briefcaseHelper;
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        this.subscription = subscription;

        // distinctUntilChanged means unread counts 3, 3, 5 reach the view as 3 then 5.
        Observable<Integer> newNotifications = RxUtils.asObservable(notificationsCursor)
                .map(Notifications.State::unread)
                .distinctUntilChanged();
        Observable<Integer> newMessages = RxUtils.asObservable(conversationListCursor)
                .map(ConversationListState::getUnreadCount)
                .distinctUntilChanged();

        subscription.add(newNotifications
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowNewNotificationsCountAction(this)));
        subscription.add(newNotifications
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowNewNotificationsMarkAction(this)));
        subscription.add(newMessages
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowNewMessagesCountAction(this)));
        // combineLatest waits until both counts have a value, then combines again on each change
        // through SumCountsFunction: messages 2 and notifications 3 show 5, and a new
        // notifications count of 4 shows 6.
        subscription.add(Observable.combineLatest(newMessages, newNotifications, SumCountsFunction.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowTotalCountAction(this)));
    }

    @Override
    public void autoSyncNotifications() {
        // Emits each new logged-in user id once: a null profile is dropped, and a repeated id does
        // not emit again, so profile changes that keep the id trigger nothing.
        Observable<String> userIds = RxUtils.asObservable(userProfileCursor)
                .map(UserProfile.State::profile)
                .filter(RxUtils.notNull)
                .map(Profile::id)
                .distinctUntilChanged();
        // combineLatest fires on every interval tick once a user id exists, and also right away
        // when the id changes, so a new login gets an immediate update instead of waiting for the
        // next tick; before any login nothing is polled, though the timer already runs.
        subscription.add(Observable.combineLatest(
                Observable.interval(0L, SYNC_PERIOD_SECONDS, TimeUnit.SECONDS),
                userIds,
                NopCombinerFunction.INSTANCE)
                .subscribe(ignored -> {
                            // Neither call's result is used here; the badges change only through
                            // the cursors subscribed in attach.
                            dispatcher.dispatch(Notifications.actions.unreadUpdate());
                            conversationListProvider.updateUnreadMessagesCount();
                        },
                        LogNotificationsUpdateErrorAction.INSTANCE));
        // Briefcase sync runs once per distinct user id, the first included; a failure is logged
        // and, as an Rx error, ends this subscription.
        subscription.add(userIds.subscribe(ignored -> briefcaseHelper.sync(), LogSilentBriefcaseSyncError.INSTANCE));
    }
}

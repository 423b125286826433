/*
 * Connects NotificationsProvider and ConversationProvider to the list view. attach must run before
 * startAutoSync, stopAutoSync or onNotificationClick: it creates the two serial slots they fill
 * and adds them to the view's composite subscription, so unsubscribing that composite also ends
 * the timer and any pending chat load. Every stream is moved to the main thread before it reaches
 * the view.
 */
package com.brivivel.android.app.mvp.notifications;

import com.brivivel.android.app.data.reductor.ConversationStatus;
import com.brivivel.android.app.data.reductor.ConversationsState;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.notifications.ChatStoryInvite;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.notifications.SocialStory;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.ConversationProvider;
import com.brivivel.android.app.providers.datasets.NotificationsProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.notifications.presenter.ConversationUpdatedFilter;
import app.notifications.presenter.HideListProgressOnLoadingAction;
import app.notifications.presenter.HideListProgressOnStatusAction;
import app.notifications.presenter.LogConversationLoadError;
import app.notifications.presenter.LogNotificationsUpdateErrorAction;
import app.notifications.presenter.LogReadMarkRetrievalError;
import app.notifications.presenter.LogSilentBriefcaseSyncError;
import app.notifications.presenter.NotificationsNotLoadingFilter;
import app.notifications.presenter.NotificationsReceivedView;
import app.notifications.presenter.NotificationsUpdateErrorAction;
import app.notifications.presenter.OpenChatStoryAction;
import app.notifications.presenter.OpenSocialStoryView;
import app.notifications.presenter.ShowListProgressView;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * The notifications list: shows the notifications state (loaded page by page through
 * NotificationsProvider), marks what was shown as seen for the next visit, reloads it every minute
 * while the screen is resumed, and opens a notification's post or, after loading it, its chat.
 */
public class NotificationsListPresenterImpl extends BasePresenter<NotificationsListPresenter.View>
        implements NotificationsListPresenter {

    /**
     * The interval's initial delay equals this period, so the first automatic reload comes a full
     * minute after startAutoSync.
     */
    private static final long SYNC_PERIOD_SECONDS = 60L;

    private final NotificationsProvider notificationsProvider;
    private final ConversationProvider conversationProvider;
    private final Cursor<AppearanceSettings.Colors> appColorsCursor;

    /**
     * SerialSubscription.set unsubscribes the previous timer, so calling startAutoSync again
     * restarts the timer instead of adding a second.
     */
    private SerialSubscription autoSync;
    /**
     * Holds the wait for a tapped chat's conversation; a second tap cancels the first wait.
     */
    private SerialSubscription chatStory;

    @Inject
    public NotificationsListPresenterImpl(NotificationsProvider notificationsProvider,
                                          ConversationProvider conversationProvider,
                                          Cursor<AppearanceSettings.Colors> appColorsCursor) {
        this.notificationsProvider = notificationsProvider;
        this.conversationProvider = conversationProvider;
        this.appColorsCursor = appColorsCursor;
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        // Fresh slots on each attach, tied to this view's lifetime; until the first attach both
        // fields are null.
        subscription.add(autoSync = new SerialSubscription());
        subscription.add(chatStory = new SerialSubscription());

        subscription.add(RxUtils.asObservable(appColorsCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setAppColors));

        // An error ends this stream after NotificationsUpdateErrorAction runs, so the list gets no
        // more updates until the next attach.
        subscription.add(notificationsProvider.notificationsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNotificationsReceived, new NotificationsUpdateErrorAction(this)));

        // Shows progress only on each switch to loading: loading values false, true, true, false
        // give one show call.
        subscription.add(notificationsProvider.notificationsStateUpdates()
                .map(state -> state.viewState().loading())
                .distinctUntilChanged()
                .filter(isLoading -> isLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isLoading -> withView(ShowListProgressView.INSTANCE)));
        // No distinctUntilChanged here, so every state the filter lets through reaches the hide
        // action, repeats included.
        subscription.add(notificationsProvider.notificationsStateUpdates()
                .filter(NotificationsNotLoadingFilter.INSTANCE)
                .map(state -> state.viewState().loading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HideListProgressOnLoadingAction(this)));
    }

    private void onNotificationsReceived(List<Notification> notifications) {
        withView(new NotificationsReceivedView(notifications));
        // what the user has seen now shows as seen next time; a failure is logged and the list stays
        if (!notifications.isEmpty()) {
            // The first item of the list is the mark; Completable.fromAction with no subscribeOn
            // runs setReadMark synchronously on the main thread.
            Completable.fromAction(() -> notificationsProvider.setReadMark(notifications.get(0)))
                    .subscribe(Actions.empty(), LogReadMarkRetrievalError.INSTANCE);
        }
    }

    @Override
    public void refresh() {
        notificationsProvider.reload();
    }

    @Override
    public void onListEndReached() {
        notificationsProvider.loadMore();
    }

    @Override
    public void startAutoSync() {
        // Each tick only calls reload; what the view shows still arrives through the notifications
        // stream subscribed in attach.
        autoSync.set(Observable.interval(SYNC_PERIOD_SECONDS, SYNC_PERIOD_SECONDS, TimeUnit.SECONDS)
                .subscribe(ignored -> notificationsProvider.reload(), LogNotificationsUpdateErrorAction.INSTANCE));
    }

    @Override
    public void stopAutoSync() {
        // Swapping in an empty composite stops the timer and leaves the slot ready for a later
        // startAutoSync.
        autoSync.set(new CompositeSubscription());
    }

    @Override
    public void clearNotificationsForEvent(String eventId) {
        // Walks the provider's current snapshot once, so later notifications are not cleared;
        // Objects.equals lets a null eventId match notifications whose event is null.
        for (Notification notification : notificationsProvider.notificationState().notifications()) {
            if (Objects.equals(eventId, notification.event())) {
                // Each match is cleared synchronously; a failure is logged and the loop goes on to
                // the next.
                Completable.fromAction(() -> notificationsProvider.markNotificationAsClear(notification))
                        .subscribe(Actions.empty(), LogSilentBriefcaseSyncError.INSTANCE);
            }
        }
    }

    @Override
    public void onNotificationClick(Notification notification) {
        // the briefcase keeps the mark and syncs it in the background; a failure is only logged
        Completable.fromAction(() -> notificationsProvider.markNotificationAsRead(notification))
                .subscribe(Actions.empty(), LogSilentBriefcaseSyncError.INSTANCE);
        // Only chat invites and social stories open anything; other kinds are just marked read.
        if (notification instanceof ChatStoryInvite) {
            String conversationId = ((ChatStoryInvite) notification).entry().conversationId();
            withView(ShowListProgressView.INSTANCE);
            // a failed load ends in an ERROR state, whose conversation may not carry this id
            chatStory.set(conversationProvider.conversationUpdates()
                    .filter(state -> state.getCurrentStatus() == ConversationStatus.ERROR
                            || conversationId.equals(state.getConversation().getId())
                            && ConversationUpdatedFilter.INSTANCE.call(state.getCurrentStatus()))
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(state -> new HideListProgressOnStatusAction(this).call(state.getCurrentStatus()))
                    .filter(state -> state.getCurrentStatus() != ConversationStatus.ERROR)
                    .subscribe(new OpenChatStoryAction(this), LogConversationLoadError.INSTANCE));
            // Subscribing before this call lets an update it triggers reach the filter; first()
            // then ends the wait after one match, and an ERROR state only hides the progress
            // without opening the chat.
            conversationProvider.update(conversationId);
        } else if (notification instanceof SocialStory) {
            withView(new OpenSocialStoryView((SocialStory) notification));
        }
    }
}

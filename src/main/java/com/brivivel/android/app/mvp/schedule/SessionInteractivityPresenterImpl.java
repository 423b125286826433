/*
 * Loads the visible quick polls for one session and follows hub-setting changes to decide whether
 * the session chat tab is shown and what it is called. Both streams go into the caller's
 * CompositeSubscription, and their results reach the view only through SessionPollsLoader and
 * SessionChatsConsumer. Because both streams read sessionId, it has to be set through attachView
 * before attach builds them.
 */
package com.brivivel.android.app.mvp.schedule;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.model.settings.HubSettingsExtensionsKt;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import java.util.List;

import app.mvp.schedule.SessionChatsConsumer;
import app.mvp.schedule.SessionPollsLoader;
import app.mvp.schedule.VisiblePollsMapper;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionInteractivityPresenterImpl
        extends BasePresenter<SessionInteractivityPresenter.View>
        implements SessionInteractivityPresenter {

    private final Context context;
    private final AppSettingsProvider appSettingsProvider;
    private final RpcApi rpcApi;
    private String sessionId;

    public SessionInteractivityPresenterImpl(Context context,
                                             AppSettingsProvider appSettingsProvider,
                                             RpcApi rpcApi) {
        this.context = context;
        this.rpcApi = rpcApi;
        this.appSettingsProvider = appSettingsProvider;
    }

    @Override
    public void attach(SessionInteractivityPresenter.View view, CompositeSubscription subs) {
        subscribeSessionUpdates(subs);
    }

    /**
     * Polls are fetched on the io scheduler, turned by VisiblePollsMapper into a stream of visible
     * poll items, and handed to SessionPollsLoader on the main thread; a failure is only logged,
     * and the view is left as it was. The hub-settings subscription sets no scheduler, so it runs
     * on whichever thread the provider emits on. reload() is called only after both subscriptions
     * have been added.
     */
    public void subscribeSessionUpdates(CompositeSubscription subs) {
        subs.add(
                rpcApi.pollsForSession(sessionId)
                        .flatMapObservable(polls -> (Observable<List<QuickPollTimeLineItem>>) VisiblePollsMapper.INSTANCE.call(polls))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new SessionPollsLoader(this),
                                throwable -> Timber.d(throwable, "Can't load session polls")
                        )
        );

        subs.add(
                appSettingsProvider.hubSettingsUpdates()
                        .subscribe(hubSettings -> {
                            // Chat visibility is decided per session, so the current sessionId is
                            // passed together with each settings update.
                            boolean isChatVisible =
                                    HubSettingsExtensionsKt.isSessionChatVisible(hubSettings, sessionId);
                            String chatsTabLabel = getSessionChatLabel(hubSettings);
                            withView(new SessionChatsConsumer(isChatVisible, chatsTabLabel));
                        })
        );

        appSettingsProvider.reload();
    }

    @Override
    public void attachView(SessionInteractivityPresenter.View view, String sessionId) {
        this.sessionId = sessionId;
        super.attachView(view);
    }

    /**
     * A label configured under the "session_activity" key wins; a missing entry falls back to the
     * session_chat string resource.
     */
    private String getSessionChatLabel(HubSettings hubSettings) {
        String chatLabel = hubSettings.featuresLabels.get("session_activity");
        return chatLabel == null ?
                context.getString(R.string.session_chat) : chatLabel;
    }
}

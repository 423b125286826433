package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Contract between a session screen and the presenter of its interactive tabs (polls, chat).
 */
public interface SessionInteractivityPresenter extends Presenter<SessionInteractivityPresenter.View> {

    void attachView(View view, String sessionId);

    interface View {
        void onPollsUpdated(List<QuickPollTimeLineItem> polls);

        void onSessionChatsUpdated(Boolean isChatsInSession, String title);
    }
}

package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Contract between a session screen and the presenter of the sessions recommended under it.
 */
public interface RecommendedSessionListPesenter extends Presenter {

    void onRecommendedSessionClicked(Session session);

    void onRecommendedSessionDiscarded(String sessionId);

    void onRecommendedSessionShown(Session session);

    void updateRecommendedSessions(String sessionId);

    interface View {
        void onRecommendationsUpdated(List<Session> sessions);

        void showRecommendedSession(Session session);
    }
}

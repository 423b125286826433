/*
 * Rx action that hands a clicked recommended Session to the session fragment's
 * recommended-sessions presenter.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.model.features.items.Session;

import rx.functions.Action1;

public final class RecommendedSessionClickAction implements Action1 {
    public final SessionFragment fragment;

    @Override
    public final void call(Object obj) {
        // Any item that is not a Session throws ClassCastException here.
        Session session = (Session) obj;
        fragment.recommendedSessionsPresenter.onRecommendedSessionClicked(session);
    }

    public RecommendedSessionClickAction(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }
}

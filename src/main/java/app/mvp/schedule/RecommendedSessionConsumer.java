/*
 * View action that shows one recommended session. It holds the session given at construction and
 * passes it to the view's showRecommendedSession on each call, so one instance can serve several
 * views.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;

import rx.functions.Action1;

public final class RecommendedSessionConsumer implements Action1 {
    public final Session session;

    public RecommendedSessionConsumer(Session session) {
        this.session = session;
    }

    @Override
    public final void call(Object view) {
        ((RecommendedSessionListPesenter.View) view).showRecommendedSession(this.session);
    }
}

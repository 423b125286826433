/*
 * Predicate that keeps a timeline like only when its hidden status is false. LikeOwnersMapper
 * applies it before taking owners.
 */
package app.mvp.likes;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.functions.Func1;

public final class UnhiddenLikeFilter implements Func1 {
    public static final UnhiddenLikeFilter INSTANCE = new UnhiddenLikeFilter();

    @Override
    public final Object call(Object like) {
        return !((TimelineDetails.Like) like).hidden.status();
    }
}

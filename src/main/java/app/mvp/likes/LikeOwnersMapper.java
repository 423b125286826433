/*
 * Turns timeline details into an Observable that emits one list of like owners, in like order.
 * Likes marked hidden are skipped before the owners are taken.
 */
package app.mvp.likes;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.Observable;
import rx.functions.Func1;

public final class LikeOwnersMapper implements Func1 {
    public static final LikeOwnersMapper INSTANCE = new LikeOwnersMapper();

    @Override
    public final Object call(Object timelineDetails) {
        return Observable.from(((TimelineDetails) timelineDetails).likes).filter(UnhiddenLikeFilter.INSTANCE).map(LikeOwnerSelector.INSTANCE).toList();
    }
}

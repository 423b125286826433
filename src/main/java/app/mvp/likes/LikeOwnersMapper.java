package app.mvp.likes;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.Observable;
import rx.functions.Func1;

public final class LikeOwnersMapper implements Func1 {
    public static final LikeOwnersMapper INSTANCE = new LikeOwnersMapper();

    @Override
    public final Object call(Object timelineDetails) {
        // Applies UnhiddenLikeFilter, then LikeOwnerSelector, to the details' likes, in that
        // order.
        return Observable.D(((TimelineDetails) timelineDetails).likes).y(UnhiddenLikeFilter.INSTANCE).K(LikeOwnerSelector.INSTANCE).o0();
    }
}

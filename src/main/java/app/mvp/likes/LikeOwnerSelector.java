/*
 * Maps a timeline like to its owner field. LikeOwnersMapper uses one shared instance as its map
 * step.
 */
package app.mvp.likes;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.functions.Func1;

public final class LikeOwnerSelector implements Func1 {
    public static final LikeOwnerSelector INSTANCE = new LikeOwnerSelector();

    @Override
    public final Object call(Object like) {
        return ((TimelineDetails.Like) like).owner;
    }
}

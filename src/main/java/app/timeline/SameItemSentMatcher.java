/*
 * Matches a post with the same id as the stored post whose status is SENT; the stored post's id
 * must not be null, since equals is called on it.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.providers.timeline.SendingStatus;

import rx.functions.Func1;

public final class SameItemSentMatcher implements Func1<TimeLinePost, Boolean> {
    public final TimeLinePost post;

    public SameItemSentMatcher(TimeLinePost post) {
        this.post = post;
    }

    @Override
    public Boolean call(TimeLinePost item) {
        return post.id.equals(item.id) && item.status == SendingStatus.SENT;
    }
}

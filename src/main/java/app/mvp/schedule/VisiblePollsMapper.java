/*
 * Converts a polls response into an Observable that emits one list of its items, leaving out those
 * PollDataUtils.nonHidden rejects. An empty items list still yields one empty list.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.PollsListResponse;
import com.brivivel.android.app.model.timeline.quickpoll.PollDataUtils;

import rx.Observable;
import rx.functions.Func1;

public final class VisiblePollsMapper implements Func1 {
    public static final VisiblePollsMapper INSTANCE = new VisiblePollsMapper();

    @Override
    public final Object call(Object pollsListResponse) {
        return Observable.from(((PollsListResponse) pollsListResponse).items).filter(PollDataUtils.nonHidden).toList();
    }
}

/*
 * Turns a polls list response into a single emitted list holding only its non-hidden polls, sorted
 * by descending time stamp.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.model.ListResponse;
import com.brivivel.android.app.model.PollsListResponse;
import com.brivivel.android.app.model.timeline.quickpoll.PollDataUtils;

import rx.Observable;
import rx.functions.Func1;

public final class PollsItemsMapper implements Func1 {
    public static final PollsItemsMapper INSTANCE = new PollsItemsMapper();

    @Override
    public final Object call(Object pollsListResponse) {
        ListResponse response = (PollsListResponse) pollsListResponse;
        // toList waits for every item, so the sort runs once on the whole filtered list; an empty
        // response yields an empty list.
        return Observable.from(response.items).filter(PollDataUtils.nonHidden).toList().doOnNext(TimeStampSorter.INSTANCE);
    }
}

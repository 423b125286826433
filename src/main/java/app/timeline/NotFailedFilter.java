/*
 * Returns true for every content item whose status is anything other than FAILED, including a null
 * status; the exact opposite of FailedStatusFilter.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.providers.timeline.SendingStatus;

import rx.functions.Func1;

public final class NotFailedFilter implements Func1<AbstractTimeLineContentItem, Boolean> {
    public static final NotFailedFilter INSTANCE = new NotFailedFilter();

    @Override
    public Boolean call(AbstractTimeLineContentItem item) {
        return item.status != SendingStatus.FAILED;
    }
}

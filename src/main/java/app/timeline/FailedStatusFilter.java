/*
 * Returns true only for content items whose status is FAILED; NotFailedFilter tests the opposite,
 * so every item passes exactly one of the two.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.providers.timeline.SendingStatus;

import rx.functions.Func1;

public final class FailedStatusFilter implements Func1<AbstractTimeLineContentItem, Boolean> {
    public static final FailedStatusFilter INSTANCE = new FailedStatusFilter();

    @Override
    public Boolean call(AbstractTimeLineContentItem item) {
        return item.status == SendingStatus.FAILED;
    }
}

/*
 * Shared Rx side effect that sorts a list of quick-poll items in place by descending time stamp,
 * so the same list sent on downstream is already ordered. Collections.sort is stable, so items
 * with equal time stamps keep their order; an unmodifiable list throws.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.utils.Utils;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public final class TimeStampSorter implements Action1 {
    public static final TimeStampSorter INSTANCE = new TimeStampSorter();

    @Override
    public final void call(Object list) {
        // Newest first
        Collections.sort((List) list, Collections.reverseOrder(Utils.compareBy(QuickPollTimeLineItem::getTimeStamp)));
    }
}

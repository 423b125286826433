/*
 * Predicate over quick-poll timeline items that is true only when every visibility condition
 * holds, so it can serve as a filter over items.
 */
package app.rx.quickpoll;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Func1;

/**
 * Is visible
 */
public final class QuickPollVisible implements Func1<QuickPollTimeLineItem, Boolean> {

    public static final QuickPollVisible INSTANCE = new QuickPollVisible();

    @Override
    public Boolean call(QuickPollTimeLineItem quickPollTimeLineItem) {
        QuickPollEntry entry = quickPollTimeLineItem.entry;
        // A missing hidden object counts as not hidden.
        Hidden hidden = entry.hidden;
        // Each status is compared constant-first, so a null status passes those checks. Example:
        // status "closed" with 0 votes gives false, while "closed" with 3 votes gives true if the
        // entry is not otherwise hidden.
        return (hidden == null || !hidden.status()) &&
                entry.getState() != QuickPollEntry.State.HIDDEN &&
                !"draft".equals(entry.status) &&
                (!"closed".equals(entry.status) || entry.votes != 0);
    }
}

/*
 * Deferred analytics entry that holds an activity and, when applied, passes it to the book to log
 * that timeline scrolling has finished.
 */
package app.analytics.actions;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.analytics.Logbook;

public final class TimelineScrollingFinishAction implements Logbook.Action {
    public final BaseAppActivity activity;

    public TimelineScrollingFinishAction(BaseAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logTimelineScrollingFinish(activity);
    }
}

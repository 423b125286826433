/*
 * Reads the status of the captured timeline's hidden field, fresh on each call rather than fixed
 * at construction.
 */
package app.listeners;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.functions.Func0;

public final class TimelineHiddenStatusFunc implements Func0 {
    public final TimelineDetails timeline;

    public TimelineHiddenStatusFunc(TimelineDetails timeline) {
        this.timeline = timeline;
    }

    @Override
    public final Object call() {
        return timeline.hidden.status();
    }
}

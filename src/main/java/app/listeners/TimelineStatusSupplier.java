/*
 * Supplies the hidden status of one timeline post lazily, reading details.hidden on each call
 * rather than once at construction.
 */
package app.listeners;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.functions.Func0;

public final class TimelineStatusSupplier implements Func0<Boolean> {
    public final TimelineDetails details;

    public TimelineStatusSupplier(TimelineDetails details) {
        this.details = details;
    }

    @Override
    public final Boolean call() {
        return details.hidden.status();
    }
}

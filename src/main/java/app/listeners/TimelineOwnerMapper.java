/*
 * Maps timeline details to their owner field, typed as Object for the stream; one shared stateless
 * instance serves all callers.
 */
package app.listeners;

import com.brivivel.android.app.model.timeline.TimelineDetails;

import rx.functions.Func1;

public final class TimelineOwnerMapper implements Func1<TimelineDetails, Object> {
    public static final TimelineOwnerMapper instance = new TimelineOwnerMapper();

    @Override
    public final Object call(TimelineDetails details) {
        return details.owner;
    }
}

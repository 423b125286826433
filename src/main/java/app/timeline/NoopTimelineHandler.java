package app.timeline;

import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;

import java.util.List;

import rx.functions.Func5;

/**
 * Holds no state, so one shared INSTANCE is reused everywhere. Hands the five latest timeline
 * sources to TimeLineAgregator.combineSources in its parameter order.
 */
public final class NoopTimelineHandler implements Func5 {
    public static final NoopTimelineHandler INSTANCE = new NoopTimelineHandler();

    @Override
    public Object call(Object content, Object recents, Object customItems, Object ads, Object polls) {
        return TimeLineAgregator.combineSources((List) content, (RecentAttendeeItem) recents,
                (List) customItems, (List) ads, (List) polls);
    }
}

package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class TimelineUpdatesMapper implements Func1<List<AbstractTimeLineContentItem>, Observable<List<AbstractTimeLineContentItem>>> {
    public final LocalTimelineManager manager;

    public TimelineUpdatesMapper(LocalTimelineManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<List<AbstractTimeLineContentItem>> call(List<AbstractTimeLineContentItem> items) {
        // Each item received from the server drops the local fakes and pending edits it replaces;
        // the list itself passes on unchanged.
        for (AbstractTimeLineContentItem item : items) {
            manager.discardPendingItem(item);
        }
        return Observable.just(items);
    }
}

/*
 * Answers on demand whether the held timeline item is visible: true when its content's hidden
 * status is false. The content is read at each call, not at construction.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;

import rx.functions.Func0;

public final class VisibilityCheck implements Func0 {
    public final AbstractTimeLineContentItem item;

    @Override
    public final Object call() {
        return Boolean.valueOf(!this.item.getContent().hidden.status());
    }

    public VisibilityCheck(AbstractTimeLineContentItem abstractTimeLineContentItem) {
        this.item = abstractTimeLineContentItem;
    }
}

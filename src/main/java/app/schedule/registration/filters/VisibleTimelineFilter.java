/*
 * Decides per timeline item whether it passes. It wraps the item in a VisibilityCheck and hands
 * that check, with false as the alternative value, to Utils.nullSafe. One stateless instance is
 * shared.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class VisibleTimelineFilter implements Func1 {
    public static final VisibleTimelineFilter INSTANCE = new VisibleTimelineFilter();

    @Override
    public final Object call(Object item) {
        AbstractTimeLineContentItem abstractTimeLineContentItem = (AbstractTimeLineContentItem) item;
        // The check is passed unevaluated, so Utils.nullSafe decides when it runs and when false
        // is returned instead.
        return Utils.nullSafe(new VisibilityCheck(abstractTimeLineContentItem), Boolean.valueOf(false));
    }
}

/*
 * Decides whether a timeline content item is kept, with separate tests for posts, display groups
 * and all other items.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

/**
 * Filter for checking is content item useful or not
 *
 */
public final class ContentItemFilter implements Func1<AbstractTimeLineContentItem, Boolean> {

    public static final ContentItemFilter INSTANCE = new ContentItemFilter();

    @Override
    public Boolean call(AbstractTimeLineContentItem item) {
        boolean toDisplay;
        if (item instanceof TimeLinePost) {
            // Posts are judged by HasPostText and groups by NonEmptyGroupCallable, each passed to
            // Utils.nullSafe with Boolean.FALSE as the second argument.
            toDisplay = Utils.nullSafe(new HasPostText(item), Boolean.FALSE);
        } else if (item instanceof TimeLineDisplayGroup) {
            TimeLineDisplayGroup group = (TimeLineDisplayGroup) item;
            toDisplay = Utils.nullSafe(new NonEmptyGroupCallable(group), Boolean.FALSE);
        } else {
            // A null item fails both instanceof checks and reaches this branch, so it yields
            // false; any other non-null item is kept.
            toDisplay = item != null;
        }
        return toDisplay;
    }
}

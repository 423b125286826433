/*
 * Maps a timeline content item to its id field; the shared INSTANCE holds no state, and a null
 * item throws NullPointerException.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;

import rx.functions.Func1;

public final class ContentItemId implements Func1<AbstractTimeLineContentItem, String> {

    public static final ContentItemId INSTANCE = new ContentItemId();

    @Override
    public String call(AbstractTimeLineContentItem item) {
        return item.id;
    }
}

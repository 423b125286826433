/*
 * Shared mapping function that turns a timeline content item into its id field.
 */
package app.listeners;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;

import rx.functions.Func1;

public final class ItemIdFunc implements Func1 {
    public static final ItemIdFunc INSTANCE = new ItemIdFunc();
    @Override
    public final Object call(Object contentItem) {
        return ((AbstractTimeLineContentItem) contentItem).id;
    }
}

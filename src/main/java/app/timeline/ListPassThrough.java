/*
 * Returns the item list it receives, the same object rather than a copy; the Void argument is not
 * read.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;

import java.util.List;

import rx.functions.Func2;

public final class ListPassThrough implements Func2<List<AbstractTimeLineContentItem>, Void, List<AbstractTimeLineContentItem>> {
    public static final ListPassThrough INSTANCE = new ListPassThrough();

    @Override
    public List<AbstractTimeLineContentItem> call(List<AbstractTimeLineContentItem> itemList, Void aVoid) {
        return itemList;
    }
}

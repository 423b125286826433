/*
 * A shared, stateless Func1 that orders badge tag items by createdAt, using Utils.compareBy as the
 * comparator.
 */
package app.presenter.settings;

import com.brivivel.android.app.model.profile.tags.BadgeTagListItem;
import com.brivivel.android.app.utils.Utils;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class BadgeTagSortFunc implements Func1 {
    public static final BadgeTagSortFunc INSTANCE = new BadgeTagSortFunc();

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        // Sorts in place and returns the same list, so the list must be mutable. Collections.sort
        // is stable, so items with equal createdAt keep their order.
        Collections.sort(list, Utils.compareBy(BadgeTagListItem::createdAt));
        return list;
    }
}

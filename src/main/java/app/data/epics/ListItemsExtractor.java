/*
 * Unwraps the item list of a briefcase list response; BriefcaseSyncFunc uses it this way.
 */
package app.data.epics;

import com.brivivel.android.app.model.ListResponse;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import rx.functions.Func1;

public final class ListItemsExtractor implements Func1<ListResponse<Briefcase>, List<Briefcase>> {

    public static final ListItemsExtractor instance = new ListItemsExtractor();

    @Override
    public List<Briefcase> call(ListResponse<Briefcase> response) {
        // Only the items, after Utils.filterNotNull, are returned; the other fields of the
        // response are dropped.
        return Utils.filterNotNull(response.items);
    }
}

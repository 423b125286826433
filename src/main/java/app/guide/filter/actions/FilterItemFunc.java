/*
 * Per-item predicate that delegates to the fragment's filterItem, using the FilterData captured at
 * construction.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.FilterData;
import com.brivivel.android.app.model.features.items.SearchableItem;

import rx.functions.Func1;

public final class FilterItemFunc implements Func1<SearchableItem, Object> {
    public final BaseFilteredListFragment fragment;
    public final FilterData filterData;

    public FilterItemFunc(BaseFilteredListFragment fragment, FilterData filterData) {
        this.fragment = fragment;
        this.filterData = filterData;
    }

    @Override
    public Object call(SearchableItem searchableItem) {
        return fragment.filterItem(searchableItem, filterData);
    }
}

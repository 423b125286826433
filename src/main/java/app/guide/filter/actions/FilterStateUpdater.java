/*
 * Syncs the filter UI with each new FilterData: the filter panel shows only when some filter is
 * set, and the search view receives the number of applied filters.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.FilterData;
import com.brivivel.android.app.widget.search.FilterSearchView;

import rx.functions.Action1;

public final class FilterStateUpdater implements Action1<FilterData> {
    public final BaseFilteredListFragment fragment;
    public final FilterSearchView filterView;

    @Override
    public void call(FilterData filterData) {
        // Non-empty data shows the panel; empty data hides it.
        fragment.filterPanelController.changeVisibility(!filterData.isEmpty());
        filterView.setFiltersCount(filterData.appliedFilters());
    }

    public FilterStateUpdater(BaseFilteredListFragment fragment, FilterSearchView filterView) {
        this.fragment = fragment;
        this.filterView = filterView;
    }
}

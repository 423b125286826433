/*
 * Action1 that writes a fixed filter count, chosen at construction, into the FilterSearchView it
 * receives; any other object fails the cast.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.widget.search.FilterSearchView;

import rx.functions.Action1;

public final class FiltersCountAction implements Action1 {
    public final int count;

    @Override
    public void call(Object o) {
        final FilterSearchView filterSearch = (FilterSearchView) o;
        filterSearch.setFiltersCount(count);
    }

    public FiltersCountAction(int count) {
        this.count = count;
    }
}

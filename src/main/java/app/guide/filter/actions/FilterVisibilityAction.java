/*
 * Action1 that sets a fixed filter visibility, chosen at construction, on the object it receives,
 * which must be a FilterSearchView or the cast throws ClassCastException.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.widget.search.FilterSearchView;

import rx.functions.Action1;

public final class FilterVisibilityAction implements Action1 {
    public final boolean visible;

    @Override
    public void call(Object o) {
        final FilterSearchView filterSearch = (FilterSearchView) o;
        filterSearch.setFilterVisible(visible);
    }

    public FilterVisibilityAction(boolean visible) {
        this.visible = visible;
    }
}

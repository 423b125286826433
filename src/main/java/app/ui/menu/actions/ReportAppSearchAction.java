/*
 * Logs and reports each app search query through the search fragment's keenHelper.
 */
package app.ui.menu.actions;

import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;

import rx.functions.Action1;

import timber.log.Timber;

public final class ReportAppSearchAction implements Action1 {
    public final SearchFragment fragment;

    public ReportAppSearchAction(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        String query = (String) obj;
        // The query is quoted in the debug log so that surrounding spaces stay visible.
        Timber.d("app search report for \"%s\"", new Object[]{query});
        // Every emitted query is reported; no filtering happens here.
        this.fragment.keenHelper.reportAppSearch(query);
    }
}

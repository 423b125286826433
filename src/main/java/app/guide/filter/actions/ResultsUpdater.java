/*
 * Pushes each filtered result list into the UI: the panel's result count, the list itself, and the
 * empty placeholder, chosen from the list size and the current search phrase.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import rx.functions.Action1;

public final class ResultsUpdater implements Action1<List> {
    public final BaseFilteredListFragment fragment;

    @Override
    public void call(List list) {
        fragment.filterPanelController.setFilteredResultCount(list.size());
        fragment.showItems(list);
        Utils.setEmptyPlaceholderForSearch(list.size(),
                fragment.getSearchPhrase(),
                fragment.mEmptyText);
    }

    public ResultsUpdater(BaseFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}

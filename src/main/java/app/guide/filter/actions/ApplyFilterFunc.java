/*
 * Combines an item Observable with the current FilterData and returns that stream narrowed by a
 * FilterItemFunc built from the fragment and this filter.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.FilterData;

import rx.Observable;
import rx.functions.Func2;

import timber.log.Timber;

public final class ApplyFilterFunc implements Func2<Observable, FilterData, Observable> {
    public final BaseFilteredListFragment fragment;

    @Override
    public Observable call(Observable itemObservable, FilterData filterData) {
        Timber.d("something changed", new Object[0]);
        // A new FilterItemFunc is made per call, so each emitted FilterData filters with its own
        // values, and the source stream stays as it was.
        return itemObservable.filter(new FilterItemFunc(fragment, filterData));
    }

    public ApplyFilterFunc(BaseFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Predicate over interval ticks that ignores the tick value and returns true only when the
 * schedule fragment's RecyclerView is neither animating nor computing layout.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;

import rx.functions.Func1;

public final class IdleRecyclerFunc implements Func1<Long, Boolean> {
    public final ScheduleFilteredListFragment fragment;

    @Override
    public Boolean call(Long tick) {
        return !fragment.mRecyclerView.isAnimating() && !fragment.mRecyclerView.isComputingLayout();
    }

    public IdleRecyclerFunc(ScheduleFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}

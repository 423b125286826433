/*
 * Maps a RecyclerView.State to an Observable that polls every 50 ms and emits the first tick at
 * which the schedule fragment's RecyclerView is neither animating nor computing layout, then
 * completes.
 */
package app.guide.filter.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public final class DelayedIdleFunc implements Func1<RecyclerView.State, Observable<Long>> {
    public final ScheduleFilteredListFragment fragment;

    @Override
    public Observable<Long> call(RecyclerView.State state) {
        return Observable.interval(50L, TimeUnit.MILLISECONDS).filter(new IdleRecyclerFunc(fragment)).first();
    }

    public DelayedIdleFunc(ScheduleFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}

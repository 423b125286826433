/*
 * Watches timeline scrolling to load older items. onScrolled records the scroll direction and
 * follow state. When scrolling settles at the bottom after a downward move, onScrollStateChanged
 * starts a load, unless one is running or a result came within the last 3 s. Helper actions write
 * loadingOlder and lastLoadTime back on this listener.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.TimeLineFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

public class TimelineScrollListener extends RecyclerView.OnScrollListener {
    public final TimeLineFragment fragment;
    public final Subscriber subscriber;

    /**
     * True when the latest onScrolled delta moved down; a zero or upward delta clears it.
     */
    public boolean scrolledDown = false;
    public boolean loadingOlder;

    public TimelineScrollListener(TimeLineFragment fragment, Subscriber subscriber) {
        this.fragment = fragment;
        this.subscriber = subscriber;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        subscriber.onNext(newState);
        if (scrolledDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
            Logbook.logTimelineScrollingFinish(fragment.getBaseActivity());
        }

        // Example: with 20 items, last visible position 19 passes 19 >= 19; with lastLoadTime
        // 10000 and now 12500, 13000 < 12500 fails and no load starts.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                TimeLineFragment.getLayoutManager(fragment).findLastVisibleItemPosition()
                        >= TimeLineFragment.getTimeLineAdapter(fragment).getItemCount() - 1 &&
                scrolledDown && !loadingOlder && lastLoadTime + 3000 < System.currentTimeMillis()) {
            final String lastId = TimeLineFragment.getTimeLineAdapter(fragment).getLastId();

            // Set before subscribing so further idle events cannot start a second load until
            // TimelineLoadDoneAction resets it.
            loadingOlder = true;

            // The spinner is shown only when the last item is fully on screen.
            if (TimeLineFragment.getLayoutManager(fragment).findLastCompletelyVisibleItemPosition() ==
                    TimeLineFragment.getTimeLineAdapter(fragment).getItemCount() - 1) {

                fragment.mSwipeRefreshLayout.setRefreshing(true);
            }

            // debounce holds each result until 2 s pass with no newer one.
            Observable older = fragment.mAgregator.loadOlder(lastId)
                    .debounce(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread());

            // TimelineLoadDoneAction clears the loading flag and the refresh indicator
            fragment.addOnDestroyViewSubscription(
                    older.doAfterTerminate(new TimelineLoadDoneAction(this))
                            .subscribe(
                                    new TimelineScrollTimeAction(this),
                                    TimelineLoadMoreErrorAction.instance
                            )
            );
        }
    }

    /**
     * Time in ms of the last older-items result; starting at 0 lets the first load pass the 3 s
     * gate.
     */
    public long lastLoadTime = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Follow updates only while the first item is fully visible.
        TimeLineFragment.setFollowUpdates(fragment,
                TimeLineFragment.getLayoutManager(fragment).findFirstCompletelyVisibleItemPosition() == 0);
        TimeLineFragment.getScrollUpdatesSubject(fragment).onNext(null);
        scrolledDown = dy > 0;
    }
}

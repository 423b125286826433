/*
 * Rx OnSubscribe that turns timeline scrolling into an Observable. Each subscription adds a new
 * TimelineScrollListener to the fragment's RecyclerView and hands it the subscriber that events
 * are emitted to.
 */
package app.listeners;

import com.brivivel.android.app.fragments.TimeLineFragment;

import rx.Observable;
import rx.Subscriber;

public final class TimeLineScrollSubscriber implements Observable.OnSubscribe {
    public final TimeLineFragment timeLineFragment;

    public TimeLineScrollSubscriber(TimeLineFragment timeLineFragment) {
        this.timeLineFragment = timeLineFragment;
    }

    @Override
    public final void call(Object obj) {
        this.timeLineFragment.mRecyclerView.addOnScrollListener(new TimelineScrollListener(this.timeLineFragment, (Subscriber) obj));
    }
}

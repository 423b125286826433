/*
 * Shows the quick polls of one session in a RecyclerView with pull-to-refresh and reports which
 * poll items are on screen. Reloading is driven by the updates subject: the swipe gesture and the
 * adapter's update requests push into it, its seed value triggers the first load when the view is
 * created, and switchMap through PollsForSessionLoader turns each push into a Notification that
 * handlePollsNotification applies on the main thread. While resumed, events in the scrolls subject
 * make the visible range be recomputed from the layout manager, and the QuickPollTimeLineItem
 * entries in it go to QuickPollViewReporter. updatePoll fetches one poll by id, and
 * notifyPollUpdated animates a changed poll and writes it back to the dataset.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionSet;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.timeline.PollAnimationHelper;
import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.recyclerview.LinearLayoutManagerExtended;

import androidx.transition.TransitionManager;

import app.fragments.schedule.listeners.PollReportErrorLogger;
import app.fragments.schedule.listeners.QuickPollViewReporter;
import app.fragments.schedule.listeners.PollsForSessionLoader;
import app.fragments.schedule.listeners.UpdateRequestAlwaysTrueFilter;
import app.fragments.schedule.listeners.QuickPollIdFilter;
import app.fragments.schedule.listeners.PollsItemsFlattener;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import rx.android.schedulers.AndroidSchedulers;

public class SessionPollsFragment extends BaseAppFragment implements
        AppStageInjectable,
        SocialAdapterContainer {

    /**
     * Session whose polls are shown; SessionPollsFragmentBuilder.injectArguments fills it from the
     * arguments bundle, and it stays null until that runs.
     */
    public String sessionId;

    /**
     * These three are set by appStageComponent.inject(this) in injectMembers; updatePoll and
     * notifyPollUpdated read rpcApi and mPollsReactiveDataset.
     */
    @Inject public RpcApi rpcApi;
    @Inject public TimelinePollsReactiveDataset mPollsReactiveDataset;
    @Inject public KeenHelper mKeenHelper;

    @BindDimen(R.dimen.timeline_margin)
    public int mItemsMargin;

    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout) public SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.progress_layout) public ProgressLayout mProgressLayout;

    /**
     * Created in onCreate rather than with the view, so loaded items outlive a destroyed and
     * recreated view; onViewCreated checks its count to skip the progress state.
     */
    private TimeLineAdapter mSessionPollsAdapter;

    // force update all polls for session
    private BehaviorSubject<Boolean> updates =
            BehaviorSubject.create(false);

    /**
     * Emits on every scroll; onResume prepends one null so the visible polls are reported once
     * even before the user scrolls.
     */
    private PublishSubject<Void> scrolls = PublishSubject.create();

    private LinearLayoutManagerExtended mLayoutManager;

    /**
     * The session id travels in the arguments bundle built by SessionPollsFragmentBuilder, not in
     * a constructor.
     */
    public static SessionPollsFragment newInstance(String sessionId) {
        return new SessionPollsFragmentBuilder(sessionId).build();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_session_polls;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.session_polls);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    /**
     * The transition is built from the current layout manager and passed to
     * TransitionManager.beginDelayedTransition before the holder animates to the new item. The
     * dataset then receives the same updated item.
     */
    @Override
    public void notifyPollUpdated(PollItemViewHolder viewHolder, QuickPollTimeLineItem updatedItem) {
        final TransitionSet transition = PollAnimationHelper.createTransition(mLayoutManager);
        TransitionManager.beginDelayedTransition(mRecyclerView, transition);
        viewHolder.animateTo(updatedItem);
        mPollsReactiveDataset.updateItem(updatedItem);
    }

    /**
     * Requests to toggle swipe-to-refresh are ignored here; the swipe layout keeps its refresh
     * listener.
     */
    @Override
    public void disableSwipeToRefresh(boolean disabled) {
        //empty
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionPollsAdapter = new TimeLineAdapter(this);
    }

    /**
     * Floor for visible positions, and the zero added to the range length when the adapter is
     * empty.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onResume() {
        super.onResume();
        addOnPauseSubscription(
                RxUtils.visibleScrollableItems(
                        scrolls.startWith((Void) null),
                        () -> {
                            // Negative positions, such as -1 when nothing is laid out, are clamped
                            // to 0. Example: first 2, last 5 and a non-empty adapter give start 2
                            // and len 5 - 2 + 1 = 4, so positions 2 to 5; an empty adapter gives
                            // start 0, end 0, len 0 and no items; items with both positions -1
                            // give len 1, so item 0 alone.
                            int first = mLayoutManager.findFirstVisibleItemPosition();
                            int start = Math.max(DEFAULT_INDEX, first);
                            int last = mLayoutManager.findLastVisibleItemPosition();
                            int end = Math.max(DEFAULT_INDEX, last);
                            int len = end - start + (mSessionPollsAdapter.getItemCount() > 0 ? 1 : DEFAULT_INDEX);
                            // Each position is mapped to its adapter item and only
                            // QuickPollTimeLineItem entries pass, so other timeline item types in
                            // the range are dropped.
                            return Observable.range(start, len)
                                    .map(mSessionPollsAdapter::getItem)
                                    .ofType(QuickPollTimeLineItem.class);
                        })
                        .subscribe(new QuickPollViewReporter(this), PollReportErrorLogger.INSTANCE)
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new layout manager for each view; the visibility lambda and notifyPollUpdated read
        // mLayoutManager, so neither may run before this assignment.
        mLayoutManager = new LinearLayoutManagerExtended(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeLayout.setColorSchemeResources(
                R.color.appearance_light_blue, R.color.appearance_light_blue,
                R.color.appearance_light_blue, R.color.appearance_light_blue);
        // If items survived from an earlier view, content shows at once; otherwise the progress
        // state stays until the first notification arrives.
        mProgressLayout.switchState(mSessionPollsAdapter.getItemCount() > 0 ? ProgressLayout.State.CONTENT : ProgressLayout.State.PROGRESS);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the timeline_margin dimension, in pixels, below every item.
                outRect.bottom += mItemsMargin;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolls.onNext(null);
            }
        });
        mRecyclerView.setAdapter(mSessionPollsAdapter);
        // A pull pushes true into updates, which switchMap turns into a new load.
        mSwipeLayout.setOnRefreshListener(() -> updates.onNext(true));
        // Adapter update requests are mapped through UpdateRequestAlwaysTrueFilter and forwarded
        // into updates, the same path a pull takes.
        addOnDestroyViewSubscription(
                mSessionPollsAdapter.getUpdatesRequests()
                        .map(UpdateRequestAlwaysTrueFilter.INSTANCE)
                        .subscribe(updates)
        );
        // updates is a BehaviorSubject seeded with false, so subscribing replays false at once and
        // starts the first load. switchMap drops a load still running when a newer request
        // arrives, so only the latest result reaches handlePollsNotification, on the main thread
        // because it touches views.
        addOnDestroyViewSubscription(
                updates.switchMap(new PollsForSessionLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> handlePollsNotification((Notification) notification))
        );
    }

    /**
     * Reloads every poll of the session, flattens them and keeps the first that QuickPollIdFilter
     * accepts for pollId; RxJava's first() ends with a NoSuchElementException error if none
     * matches.
     */
    @Override
    public Observable<QuickPollTimeLineItem> updatePoll(String pollId) {
        return rpcApi.pollsForSession(sessionId)
                .flatMapObservable(PollsItemsFlattener.INSTANCE)
                .filter(new QuickPollIdFilter(pollId))
                .first();
    }

    /**
     * Every notification, onCompleted included, stops the refresh spinner and leaves the progress
     * state; onCompleted changes nothing else.
     */
    public void handlePollsNotification(Notification notification) {
        mSwipeLayout.setRefreshing(false);
        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
        if (notification.isOnNext()) {
            // The value is copied into a new ArrayList before swap, so the adapter does not hold
            // the collection the loader emitted.
            mSessionPollsAdapter.swap(new ArrayList<>((Collection) notification.getValue()));
        } else if (notification.isOnError()) {
            // On error the previous list stays in the adapter, and Utils.userError gets the
            // throwable, a user-facing message and a format string filled with sessionId.
            Utils.userError(
                    getActivity(),
                    notification.getThrowable(),
                    getString(R.string.unable_to_update_polls),
                    "session polls load failed for %s",
                    sessionId
            );
        }
    }

}

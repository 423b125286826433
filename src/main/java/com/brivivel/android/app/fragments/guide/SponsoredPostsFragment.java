/*
 * Shows a sponsor's ads as timeline posts in a pull-to-refresh list, with an empty state when
 * there are none. Each reload starts from one trigger stream: its seeded first value, a swipe, or
 * an adapter update request pushes into it. The stream is switch-mapped through a trigger object
 * that is handed this fragment, and its results are swapped into the adapter on the main thread.
 * The adapter is created in onCreate, so it already exists when the view is built and when hidden
 * posts are filtered. Poll callbacks from the adapter are answered with no-ops.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.datasets.SponsorAdsReactiveDataset;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;

import app.guide.handlers.SponsoredAdsTrigger;
import app.guide.handlers.SponsoredPostsUpdateFunc;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;

public class SponsoredPostsFragment extends BaseAppFragment
    implements ParametrizedFragment, AppStageInjectable, SocialAdapterContainer {
    /**
     * Created in onCreate and kept for the fragment's whole life; its custom store decides which
     * posts count as hidden.
     */
    private TimeLineAdapter postsAdapter;

    @Inject
    public TimeLineAgregator timeLineAgregator;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.fragment_progress_layout)
    public ProgressLayout progressLayout;

    @Inject
    public SponsorAdsReactiveDataset sponsorAdsReactiveDataset;

    /**
     * Reload trigger seeded with one null, so each new subscriber, including one made after the
     * view is recreated, gets a value at once and loads immediately.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);

    public SponsoredPostsFragment() {
    }

    /**
     * Needs the adapter from onCreate, since hidden posts are looked up in its custom store.
     */
    public List filterHiddenPosts(List list) {
        return TimeLineAgregator.filterHidden(list, postsAdapter.getCustomStore());
    }


    /** The sponsor's ads as the posts the adapter shows, hidden ones left out. */
    public List buildSponsoredPosts(List ads) {
        return filterHiddenPosts(ads);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.sponsored_posts_title);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this makes the fragment the adapter's container, so poll and swipe callbacks
        // come back to the methods below.
        this.postsAdapter = new TimeLineAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue, R.color.appearance_light_blue, R.color.appearance_light_blue, R.color.appearance_light_blue);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Asks the trigger stream for a fresh load while the dataset refreshes itself; the nop
            // subscriber only starts the update and ignores its result.
            updates.onNext(null);
            sponsorAdsReactiveDataset.update().subscribe(RxUtils.nop());
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.postsAdapter);

        // Shows the empty state while the adapter has no posts
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                progressLayout.switchState((postsAdapter.getItemCount() > 0) ? ProgressLayout.State.CONTENT : ProgressLayout.State.EMPTY);
            }
        };

        this.postsAdapter.registerAdapterDataObserver(observer);
        // Unregisters the empty-state observer when the view is destroyed, so an adapter that
        // outlives the view holds no observer of views that are gone.
        addOnDestroyViewSubscription(BooleanSubscription.create(() -> postsAdapter.unregisterAdapterDataObserver(observer)));
        // Adapter update requests are mapped and fed into the same trigger stream as swipes.
        addOnDestroyViewSubscription(postsAdapter.getUpdatesRequests().map(SponsoredPostsUpdateFunc.instance).subscribe(updates));

        // switchMap drops a load still in flight when a newer trigger arrives, so only the latest
        // result reaches the list; results are moved to the main thread before views are touched.
        addOnDestroyViewSubscription(updates.switchMap(new SponsoredAdsTrigger(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(newData -> {
            swipeRefreshLayout.setRefreshing(false);
            // The spinner stops before the new data is shown, and the adapter gets its own copy of
            // the list.
            postsAdapter.swap(new ArrayList<>((List) newData));
        }));
    }

    @Override
    public void disableSwipeToRefresh(boolean disabled) {
    }

    @Override
    public Observable<QuickPollTimeLineItem> updatePoll(String pollId) {
        // Completes at once without items, so a poll refresh asked for by the adapter yields
        // nothing.
        return (Observable<QuickPollTimeLineItem>) (Observable) Observable.empty();
    }

    @Override
    public void notifyPollUpdated(PollItemViewHolder holder, QuickPollTimeLineItem updatedItem) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_sponsored_posts;
    }

}

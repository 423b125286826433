/*
 * Shows the user's bookmarked items grouped by feature and publishes how many there are. onCreate
 * injects the fragment for its appId and eventId and builds one FavoritesAdapter, which outlives
 * each view. onViewCreated combines the briefcase bookmark stream with the parent's selected
 * feature group, debounces the result and runs filterAndFillContent on the main thread. That
 * method filters every configured feature, plus an attendee feature built from the bookmarks, and
 * feeds the adapter. An adapter observer switches between the list and the empty text, and
 * onDestroyView detaches the observer and the adapter before the view is torn down.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import javax.inject.Inject;

import app.adapters.bookmarks.BookmarkBriefcaseMapper;
import app.adapters.bookmarks.BriefcaseRefreshListener;
import app.adapters.bookmarks.BriefcaseSyncMapper;
import app.adapters.bookmarks.EnableRefreshAction;
import app.adapters.bookmarks.StopRefreshingAction;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.FavoritesAdapter;
import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.CountableContainer;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.schedule.ScheduleUtils;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.yheriatovych.reductor.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Func1;
import rx.Observable;
import rx.subjects.BehaviorSubject;

import rx.android.schedulers.AndroidSchedulers;

public class FavoritesFragment extends BaseAppFragment
                                implements CountableContainer {

    /**
     * FavoritesFragmentBuilder.injectArguments fills this from the "eventId" argument. It must
     * hold its value before onCreate, which uses it with appId to choose the component that
     * injects this fragment.
     */
    public String eventId;
    public String appId;
    @Inject @BriefcaseEventId public String briefcaseEventId;

    @Inject public KeenHelper mKeenHelper;
    @Inject public UserProfileProvider userProfileProvider;
    @Inject public AppMetadataHelper mAppMetadataHelper;

    public static final int DEFAULT_OFFSET = 0;
    @Inject public BriefcaseHelper briefcaseHelper;
    @Inject public FollowBookmarkController mBookmarkController;
    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @Inject public SessionReminderController mSessionReminderController;
    @Inject public Cursor<HubSettings> hubSettingsCursor;
    @Inject public AppConfigsProvider appConfigsProvider;
    @Inject public Cursor<Briefcases.State> briefcasesStateCursor;

    @BindView(R.id.swipe_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_text_view) public TextView mEmptyText;

    /**
     * Created once in onCreate and kept when the view is recreated, which is why onDestroyView
     * must detach it from the RecyclerView and remove its observer.
     */
    private FavoritesAdapter favoritesAdapter;
    private RecyclerView.AdapterDataObserver emptyStateObserver;

    /**
     * Starts at 0, so a new subscriber to getCountsObservable gets a count at once. After that it
     * receives the total from each filterAndFillContent run.
     */
    private BehaviorSubject<Integer> countSubject = BehaviorSubject.create(0);

    /**
     * Keeps, in their original order, the items whose id is in itemsToInclude and that Utils.match
     * accepts for query. An empty include set gives an empty list. For example, items a, b, c with
     * bookmarked ids {a, c} give [a, c] when both match.
     */
    private static <I extends Bookmarkable> List<I> filterItems(List<I> items, Set<String> itemsToInclude,
                                                                String query) {
        List<I> filtered = new ArrayList<>(items.size());
        for (I item : items) {
            if (itemsToInclude.contains(item.getId()) && Utils.match(query, item)) {
                filtered.add(item);
            }
        }

        return filtered;
    }

    public static FavoritesAdapter getFavoritesAdapter(FavoritesFragment favoritesFragment) {
        return favoritesFragment.favoritesAdapter;
    }

    public static FavoritesFragment newFavoritesFragment(String appId, String eventId) {
        return new FavoritesFragmentBuilder(appId, eventId).build();
    }

    @Override public Observable<Integer> getCountsObservable() {
        return countSubject.asObservable();
    }

    @Override public int getLayoutResource() {
        return R.layout.fragment_favorites;
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.favorites);
    }

    @Override public boolean startInModalMode() {
        return true;
    }

    /**
     * Injection must come first because the adapter constructor reads hubSettingsCursor and both
     * controllers. appId and eventId must already be set at this point.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBrivivelApplication.getApp(getActivity())
                .getOrCreateAppStageComponent(appId, eventId)
                .inject(this);

        favoritesAdapter = new FavoritesAdapter(
                getActivity(),
                hubSettingsCursor.getState(),
                mBookmarkController,
                mSessionReminderController
        );
        favoritesAdapter.setOnItemClickListener(this::handleItemClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setAdapter(favoritesAdapter);
        mRecyclerView.addItemDecoration(
                new TwoWayDividerDecoration(
                        getActivity(), R.drawable.divider_guide_section_header, 0,
                        R.drawable.divider_guide_list, 1
                )
        );

        // Overrides only onChanged, so other adapter notifications, such as item range changes,
        // leave visibility as it is. With zero items the empty text is shown and the list hidden;
        // otherwise it is the reverse.
        emptyStateObserver = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                if (getFavoritesAdapter(FavoritesFragment.this).getItemCount() == 0) {
                    if (TextUtils.isEmpty("")) {
                        mEmptyText.setText(R.string.no_favorites);
                        mEmptyText.setCompoundDrawablesWithIntrinsicBounds(
                                0, R.drawable.ic_no_bookmarks, 0, 0);
                    } else {
                        mEmptyText.setText(getString(R.string.no_results_found_for_s, ""));
                        mEmptyText.setCompoundDrawablesWithIntrinsicBounds(
                                0, R.drawable.ic_search_empty, 0, 0);
                    }

                    mEmptyText.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mEmptyText.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
        favoritesAdapter.registerAdapterDataObserver(emptyStateObserver);

        // Refresh starts disabled. The profile-update chain below passes each non-null profile to
        // EnableRefreshAction on the main thread.
        mSwipeRefreshLayout.setEnabled(false);

        addOnDestroyViewSubscription(userProfileProvider
                .profileUpdates()
                .filter(RxUtils.notNull)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EnableRefreshAction(this))
        );

        if (mAppMetadataHelper.isSocial()) {
            mSwipeRefreshLayout.setOnRefreshListener(
                    new BriefcaseRefreshListener(this));

            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.appearance_light_blue, R.color.appearance_green,
                    R.color.appearance_yellow, R.color.appearance_red
            );
        } else {
            // pull to refresh stays disabled for non-social apps
            mSwipeRefreshLayout.setEnabled(false);
        }

        Observable<List<BookmarkBriefcase>> bookmarksObservable = briefcaseHelper
                .getBriefcaseObservable()
                .flatMap((Func1) new BookmarkBriefcaseMapper(this));
        // The parent fragment must implement FavoritesHost, or this cast throws.
        // distinctUntilChanged drops repeats of the same group, so the list is not rebuilt for
        // them.
        Observable<FeatureBriefcaseGroup> selectedFeatureId = ((FavoritesHost) getParentFragment())
                .getFeatureBriefcaseGroup()
                .distinctUntilChanged();

        // combineLatest emits only after every source has emitted once, and then again on each
        // change. The 100 ms debounce folds bursts of bookmark changes into one rebuild, and
        // onBackpressureLatest keeps only the newest triple. The result is applied on the main
        // thread, where the adapter and views may be touched.
        addOnDestroyViewSubscription(Observable
                .combineLatest(Observable.just(""), selectedFeatureId, bookmarksObservable, Triple::create)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(triple -> filterAndFillContent(triple.first,
                        triple.second,
                        triple.third))
        );

        // Each briefcase state from the cursor is mapped by BriefcaseSyncMapper and passed through
        // the RxUtils.not filter before it reaches StopRefreshingAction.
        addOnDestroyViewSubscription(RxUtils.asObservable(briefcasesStateCursor)
                .map(BriefcaseSyncMapper.INSTANCE)
                .filter(RxUtils.not)
                .subscribe(new StopRefreshingAction(this))
        );
    }

    @Override
    public void onDestroyView() {
        // The observer refers to this view's mEmptyText and mRecyclerView, while the adapter
        // outlives the view. So the observer is removed here, and the adapter is detached before
        // super tears the view down.
        favoritesAdapter.unregisterAdapterDataObserver(emptyStateObserver);
        mRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Builds one flat list for the adapter. For the group "all", each feature with matches adds
     * its name as a header followed by its items; for a single feature id, only that feature's
     * items are added, with no header. For example, group "all" with Speakers having 2 bookmarked
     * matches and Exhibitors none gives [Speakers, s1, s2] and a count of 2.
     */
    private <T extends Feature & BookmarkableFeature> void filterAndFillContent(String query,
                                                                                FeatureBriefcaseGroup featureBriefcaseGroup,
                                                                                List<BookmarkBriefcase> bookmarkBriefcases) {
        // Bookmarks are matched to items by target id, and duplicate target ids collapse into one
        // entry in the set.
        Set<String> bookmarkBriefcasesIds = new HashSet<>();
        for (BookmarkBriefcase bookmarkBriefcase : bookmarkBriefcases) {
            bookmarkBriefcasesIds.add(bookmarkBriefcase.getTargetId());
        }

        ConfigDetails configDetails = appConfigsProvider.getAppStageConfig().data();

        List<Feature> allFeatures = new ArrayList<>(configDetails.features());
        // bookmarked attendees are listed through a fake feature built on the fly
        Feature attendeeFeature = hackAttendeeFeature(bookmarkBriefcases);
        allFeatures.add(attendeeFeature);

        List<Object> objects = new LinkedList<>();
        int totalItemsCount = 0;

        for (Feature feature : allFeatures) {
            if ("all".equals(featureBriefcaseGroup.featureId) ||
                    feature.id().equals(featureBriefcaseGroup.featureId)) {
                if (feature instanceof BookmarkableFeature) {
                    List<Object> featureObjects = new LinkedList<>();
                    int size;

                    // For schedules the count comes from the filtered sessions, not from what
                    // sortSessionsByDay returns, so any extra entries it adds are not counted.
                    if (feature instanceof ScheduleFeature) {
                        List sessions = filterItems(
                                ((ScheduleFeature) feature).getBookmarkableItems(),
                                bookmarkBriefcasesIds,
                                query
                        );

                        featureObjects.addAll(Utils.sortSessionsByDay(sessions));
                        size = sessions.size();
                    } else {
                        featureObjects.addAll(filterItems(
                                ((BookmarkableFeature) feature).getBookmarkableItems(),
                                bookmarkBriefcasesIds,
                                query
                        ));
                        size = featureObjects.size();
                    }

                    // A feature with no matches adds 0, and a feature that is not a
                    // BookmarkableFeature never reaches this line.
                    totalItemsCount += size;

                    if (featureObjects.size() > 0) {
                        if ("all".equals(featureBriefcaseGroup.featureId)) {
                            objects.add(feature.name());
                        }
                        objects.addAll(featureObjects);
                    }
                }
            }
        }

        favoritesAdapter.setItems(
                objects,
                ScheduleUtils.shouldIndicatePastSessions(configDetails)
        );

        // The total covers only the features that passed the group check, so it follows the
        // selected group.
        countSubject.onNext(totalItemsCount);
    }

    /**
     * Collects, in bookmark order, the bookmark targets that are Attendee instances and ignores
     * all other targets. It wraps them in a feature built from the current hub settings.
     */
    private FakeAttendeeFeature hackAttendeeFeature(List<BookmarkBriefcase> bookmarkBriefcases) {
        List<Attendee> attendees = new ArrayList<>();
        for (BookmarkBriefcase bookmarkBriefcase : bookmarkBriefcases) {
            Bookmarkable bookmarkable = bookmarkBriefcase.getTarget();
            if (bookmarkable instanceof Attendee) {
                attendees.add((Attendee)bookmarkable);
            }
        }

        return new FakeAttendeeFeature(attendees, hubSettingsCursor.getState(), getActivity());
    }

    /**
     * When fromObjectItem returns null for the clicked object, the click does nothing.
     */
    private void handleItemClick(Object object) {
        final SwitcherParams switcherParams = NavigationParams.fromObjectItem(object);
        if (switcherParams != null) {
            // clicking on fav items works same as navigation
            contentSwitcher().switchContent(switcherParams);
        }
    }

}

/*
 * Shows the timeline feed in a RecyclerView that has one wrapper header row (toolbar padding plus
 * a HeaderView) in front of the adapter's items. While the fragment is resumed it feeds the
 * adapter from the aggregator stream, polls for newer items and reports visible polls and ads.
 * After scrolling it asks the aggregator to refresh the ids around the visible rows. Each new list
 * either replaces the content and jumps to the top, or keeps the reader's place by shifting the
 * scroll position, or is held behind a "new items" button. A nested scroll listener slides the
 * toolbar, the new-items button and the failed-posts strip with the scroll. Subscriptions are tied
 * to onDestroy, onDestroyView or onPause, so each one is released at the matching lifecycle step.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.HeaderViewAdapter;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;
import com.brivivel.android.app.adapters.timeline.PollAnimationHelper;
import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.fake.TimeLineFeature;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.mvp.schedule.ScheduleUtils;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.timeline.FailedAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionsKt;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.header.HeaderView;
import com.brivivel.android.app.widget.recyclerview.LinearLayoutManagerExtended;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yheriatovych.reductor.Cursor;

import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import app.listeners.AdsReportErrorAction;
import app.listeners.AdvertisementViewReporter;
import app.listeners.AttendeeIdMapper;
import app.listeners.CrossPostConnectAction;
import app.listeners.FailedActionCancelListener;
import app.listeners.ItemIdFunc;
import app.listeners.NonEmptyStringFunc;
import app.listeners.NullTimelineMapper;
import app.listeners.PollItemsFlattener;
import app.listeners.PollReportErrorAction;
import app.listeners.ProfilePhotoErrorAction;
import app.listeners.QuickPollIdFilter;
import app.listeners.QuickPollReportAction;
import app.listeners.RetryFailedActionClickListener;
import app.listeners.SendMessageNavigationAction;
import app.listeners.TimeLineColorsAction;
import app.listeners.TimeLineScrollSubscriber;
import app.listeners.TimelineAggregateErrorAction;
import app.listeners.TimelineHeaderUpdateAction;
import app.listeners.TimelineLabelFunc;
import app.listeners.TimelineProfileBadgeAction;
import app.listeners.TimelineRefreshDoneAction;
import app.listeners.TimelineTitleAction;
import app.listeners.ZeroCheckFunc;

import com.brivivel.android.app.ui.navigation.transition.TransitionParams;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import rx.observables.BlockingObservable;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.internal.util.UtilityFunctions;
import rx.subscriptions.BooleanSubscription;

public class TimeLineFragment extends BaseAppFragment implements SocialAdapterContainer, AppStageInjectable {

    private static final int UPDATE_MIN_FREQUENCY = 3000;

    /**
     * Key used both for the shared-preferences title and for the fragment argument that holds the
     * fallback title.
     */
    private static final String TITLE = "timeline_title";

    /**
     * Request code passed with the camera content switch; onActivityResult matches it to open the
     * send-message screen with the taken image.
     */
    private static final int REQUEST_IMAGE = 1240;
    /**
     * Handled in onActivityResult to cross-post the pending post to the social network that was
     * returned.
     */
    private static final int REQUEST_CODE_SOCIAL_AUTH = 1241;
    /**
     * The single wrapper row that HeaderViewAdapter puts before the adapter items; subtracting it
     * turns layout positions into adapter indexes.
     */
    private static final int HEADERS_COUNT = 1;

    public static final int INITIAL_POSITION;

    static {
        INITIAL_POSITION = 0;
    }

    @Inject public TimelinePollsReactiveDataset mPollsReactiveDataset;
    @Inject public UserAttendeeProvider userAttendeeProvider;
    @Inject public AppSettingsProvider appSettingsProvider;
    @Inject public UserProfileProvider userProfileProvider;
    /**
     * Used for the header updates and for the config snapshot in onTimelineItemsArrived, while
     * configsProvider below is the one reloaded on swipe-to-refresh; both are injected with the
     * same type.
     */
    @Inject public AppConfigsProvider configProvider;
    @Inject public KeenHelper mKeenHelper;
    @Inject public TimeLineAgregator mAgregator;
    @Inject public LocalTimelineManager mLocalTimelineManager;
    @Inject public AppConfigsProvider configsProvider;
    @Inject public FlowUtils mFlowUtils;
    @Inject public RpcApi rpcApi;

    /**
     * Colors are handed to TimeLineColorsAction, and appearance state is combined with the stage
     * config to update the header view.
     */
    @Inject public Cursor<AppearanceSettings.Colors> appColorsCursor;
    @Inject public Cursor<AppearanceSettings.State> appearanceCursor;

    @BindView(R.id.post_layout) public View postMessageLayout;
    @BindView(R.id.photo) public RoundedImageView photo;
    @BindView(R.id.progressLayout) public ProgressLayout mProgressLayout;
    @BindView(R.id.failedPostLayout) public LinearLayout mFailedPostsLayout;
    @BindView(R.id.swipeLayout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler) public RecyclerView mRecyclerView;
    @BindView(R.id.back_to_list) public TextView mNewItemsButton;

    /**
     * Added below every row by the item decoration in onViewCreated, the header row included.
     */
    @BindDimen(R.dimen.app_stage_activity_timeline_item_margin) public int mItemsMargin;

    @BindDrawable(R.drawable.back_to_list_bg) public Drawable newItemsBg;
    @BindDrawable(R.drawable.back_to_list_icon) public Drawable newItemsIcon;

    /**
     * Created in onCreate rather than with the view, so it outlives view recreation and keeps its
     * items and onDestroy subscriptions.
     */
    private TimeLineAdapter mTimeLineAdapter;
    /**
     * Stays null when the activity has no toolbar, so every use is null-checked.
     */
    private ToolbarsStateUpdateListener mStateUpdateListener;
    private LinearLayoutManagerExtended mLayoutManager;
    /**
     * When true, each arriving list replaces the content and scrolls to the top; otherwise the
     * reader's position is kept. It is changed only through setFollowUpdates.
     */
    private boolean followUpdates = true;

    /**
     * Exposed through getScrollUpdatesSubject; the observable keeps only the latest signal under
     * backpressure and drives the visible poll and ad reporters set up in onResume.
     */
    private PublishSubject<Void> scrollUpdatesSubject = PublishSubject.create();
    private Observable<Void> scrollUpdates = scrollUpdatesSubject.asObservable().onBackpressureLatest();

    /**
     * Remembers the last requested state so setEnabled runs only when the value actually changes.
     */
    private boolean swipeDisabled = false;

    /**
     * The saved title wins; if it is null or empty the feature name is used. The result goes into
     * the arguments, where getTitle falls back to it.
     */
    public static TimeLineFragment newInstance(BaseAppActivity baseActivity) {
        String title = baseActivity.getAppStageComponent()
                .getSharedPreferences()
                .getString(TITLE, null);
        if (TextUtils.isEmpty(title)) {
            title = TimeLineFeature.getFeatureName(null, baseActivity);
        }
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        TimeLineFragment fragment = new TimeLineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "feature-activity-stream";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_timeline;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported once per fragment creation, not on each view recreation.
        mKeenHelper.reportViewTimeline();

        mTimeLineAdapter = new TimeLineAdapter(this);

        // A failure is turned into one final value by NullTimelineMapper instead of an error
        // reaching the subscriber. The raw Func1 cast only makes its type fit this String stream.
        addOnDestroySubscription(userAttendeeProvider.attendeeObservable()
                .map(AttendeeIdMapper.instance)
                .onErrorReturn((Func1<Throwable, String>) (Func1) NullTimelineMapper.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTimeLineAdapter::setMyAttendeeId));

        // Empty labels are filtered out, so only a non-empty hub label reaches the title action.
        addOnDestroySubscription(appSettingsProvider.hubSettingsUpdates()
                .map(TimelineLabelFunc.instance)
                .filter(NonEmptyStringFunc.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimelineTitleAction(this)));
    }

    @Override
    public String getTitle(Context context) {
        // The preference title is read again on each call, so a title saved after creation takes
        // effect. The arguments set in newInstance are the fallback.
        TimeLineFragment fragment = this;
        BaseAppActivity activity = fragment.getBaseActivity();
        if (activity != null) {
            String title = activity.getAppStageComponent()
                    .getSharedPreferences()
                    .getString(TITLE, null);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }

        return fragment.getArguments().getString(TITLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayoutManager = new LinearLayoutManagerExtended(getActivity());
        // Views are returned to the recycled pool when the RecyclerView detaches, instead of being
        // kept attached to the layout manager.
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.bottom += mItemsMargin;
            }
        });
        addOnDestroyViewSubscription(mLocalTimelineManager.getPendingCrossPost()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrossPostConnectAction(this)));
        // Each emission carries the current failed actions. The strip is rebuilt, the whole list
        // is rebound and the aggregator is asked to refresh around the visible range.
        addOnDestroyViewSubscription(mLocalTimelineManager.getFakeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(brivivelActions -> {
                    updateFailedPosts(brivivelActions);
                    mTimeLineAdapter.notifyDataSetChanged();
                    updateViewport();
                }));
        // The spinner stays until onTimelineItemsArrived switches to CONTENT.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        Toolbar toolbar = getBaseActivity().getToolbar();
        LinearLayout wrapLayout = new LinearLayout(getActivity());
        if (toolbar != null) {
            // Pads the failed-posts strip by the toolbar's current height so it starts below the
            // toolbar; the strip is later translated together with the toolbar.
            mFailedPostsLayout.setPadding(0, toolbar.getHeight(), 0, 0);
            toolbar.setTranslationY(0f);
            int offset = Utils.getActionBarSize(getActivity());
            // The refresh spinner travels 64 dp past the action-bar offset, converted with the
            // screen density; at density 2.0 that adds 128 px.
            int end = (int) (offset + 64f * getResources().getDisplayMetrics().density);
            mSwipeRefreshLayout.setProgressViewOffset(true, offset, end);
            wrapLayout.setOrientation(LinearLayout.VERTICAL);
            // A padding view as the first child of the header row keeps the first row below the
            // toolbar.
            wrapLayout.addView(Utils.createToolbarPaddingView(getActivity()));
            mStateUpdateListener = new ToolbarsStateUpdateListener(toolbar, offset);
            mRecyclerView.addOnScrollListener(mStateUpdateListener);
            // This runs when the view subscriptions are released. It puts the toolbar back in
            // place and detaches the listener, so a toolbar left half hidden is not carried to the
            // next screen.
            final Action0 onUnsubscribe = () -> {
                toolbar.setTranslationY(0f);
                mRecyclerView.removeOnScrollListener(mStateUpdateListener);
            };
            addOnDestroyViewSubscription(BooleanSubscription.create(onUnsubscribe));
        }
        final HeaderView headerView = new HeaderView(getActivity());
        wrapLayout.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The wrapper layout becomes the one header row counted by HEADERS_COUNT, with the
        // timeline adapter's items after it.
        mRecyclerView.setAdapter(new HeaderViewAdapter<>(Collections.singletonList(wrapLayout), mTimeLineAdapter));
        // combineLatest emits only after both sources have emitted once, then again whenever
        // either one changes, always pairing the latest config with the latest appearance state.
        addOnDestroyViewSubscription(Observable.combineLatest(
                configProvider.appStageConfigUpdates(),
                RxUtils.asObservable(appearanceCursor),
                Pair::create
        )
                .subscribe(new TimelineHeaderUpdateAction(this, headerView)));

        // Asks for an unbounded refresh, then loads newer items and reloads configs and settings.
        // The spinner is switched off in onTimelineItemsArrived.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mAgregator.updateItems(null, null);
            loadNewer();
            configsProvider.reload();
            appSettingsProvider.reload();
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue, R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);

        // Zero values are filtered out. throttleFirst passes the first remaining value and then
        // drops others for five seconds, so a viewport refresh runs at most once per five seconds
        // from this source.
        Observable<Integer> changeUpdates = Observable.unsafeCreate(new TimeLineScrollSubscriber(this))
                .filter(ZeroCheckFunc.instance);
        addOnDestroyViewSubscription(changeUpdates.throttleFirst(5L, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> updateViewport()));
        // Only VIEWPORT requests are handled here; any other request type is ignored.
        addOnDestroyViewSubscription(mTimeLineAdapter.getUpdatesRequests()
                .subscribe(request -> {
                    if (request == BaseSocialContentAdapter.UpdateRequest.VIEWPORT) {
                        updateViewport();
                    }
                }));

        if (savedInstanceState != null) {
            updateViewport();
        }

        addOnDestroyViewSubscription(userProfileProvider.profileUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimelineProfileBadgeAction(this), ProfilePhotoErrorAction.INSTANCE));

        addOnDestroyViewSubscription(RxUtils.asObservable(appColorsCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimeLineColorsAction(this)));
    }

    @Override
    public void onDestroyView() {
        // Removes every scroll listener, the toolbar listener and any added by helpers, before the
        // view is torn down.
        mRecyclerView.clearOnScrollListeners();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // debounce passes a value only after 200 ms without another one, so a burst of aggregate
        // updates becomes one adapter update. Hidden items are removed with the adapter's custom
        // store before the list reaches the main thread.
        addOnPauseSubscription(mAgregator.agregate()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(items -> TimeLineAgregator.filterHidden(items, mTimeLineAdapter.getCustomStore()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(this::onTimelineItemsArrived, TimelineAggregateErrorAction.instance));

        // The first poll for newer items comes 2 seconds after resume, then one every 60 seconds
        // until pause.
        addOnPauseSubscription(Observable.interval(2, 60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignore -> loadNewer()));

        // On each scroll signal the currently visible quick polls are reported; the ads
        // subscription below does the same for visible advertisements.
        addOnPauseSubscription(RxUtils.visibleScrollableItems(scrollUpdates,
                        () -> getVisibleTimeLineItems()
                                .ofType(QuickPollTimeLineItem.class))
                .subscribe(new QuickPollReportAction(this), PollReportErrorAction.instance));

        addOnPauseSubscription(RxUtils.visibleScrollableItems(scrollUpdates,
                        () -> getVisibleTimeLineItems()
                                .ofType(Advertisement.class))
                .subscribe(new AdvertisementViewReporter(this), AdsReportErrorAction.INSTANCE));

        // Refreshes the visible range straight away, because updates may have been missed while
        // paused.
        updateViewport();
    }

    private void loadNewer() {
        // The newest loaded id is the lower bound for the request. materialize plus first turns
        // whatever comes first (item, error or completion) into a single value, so the action sees
        // a failure as a notification and the subscription ends after it.
        String firstItemId = mTimeLineAdapter.getFirstId();
        addOnDestroyViewSubscription(mAgregator.loadNewer(firstItemId)
                .materialize()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimelineRefreshDoneAction(this)));
    }

    private Observable<TimeLineItem> getVisibleTimeLineItems() {
        // Layout positions are turned into adapter indexes and clamped at 0, which also covers a
        // missing position of -1.
        int first = Math.max(0, mLayoutManager.findFirstVisibleItemPosition() - HEADERS_COUNT);
        int last = Math.max(0, mLayoutManager.findLastVisibleItemPosition() - HEADERS_COUNT);
        // The count adds one so the range includes the last index; with an empty adapter it adds
        // nothing. For example, layout positions 1 to 4 give indexes 0 to 3 and a count of 4.
        int headerCount = mTimeLineAdapter.getItemCount() > 0 ? 1 : 0;
        return Observable.range(first, last - first + headerCount)
                .map(mTimeLineAdapter::getItem);
    }

    @OnClick(R.id.post_layout)
    public void sendMessage() {
        // Without a network an alert is shown and nothing else happens; otherwise navigation runs
        // through the logged-in gate.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
            return;
        }

        addOnDestroySubscription(mFlowUtils.loginedAction(new SendMessageNavigationAction(this), getBaseActivity()));
    }

    @OnClick(R.id.take_photo)
    public void sendPhoto() {
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
            return;
        }

        // The camera opens only after the login gate passes.
        addOnDestroySubscription(mFlowUtils.loginedAction(this::openCamera, getBaseActivity()));
    }

    private void openCamera() {
        // The camera content is opened with a slide-up transition and REQUEST_IMAGE, so its result
        // comes back through onActivityResult.
        SwitcherParams params = SwitcherParams.create(
                ContentTypes.CAMERA,
                Empty.create(),
                ActivityTransitionsKt.slideUp(TransitionParams.createDefault()),
                REQUEST_IMAGE
        );
        contentSwitcher().switchContent(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult, data = %s", data);

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE: {
                // Only a successful result that carries an image URI opens the send-message screen
                // with that URI.
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    getBaseActivity().switchContent(SendMessageFragment.newInstance(data.getData()));
                }
                break;
            }
            case REQUEST_CODE_SOCIAL_AUTH:
                if (data != null) {
                    // The connected network is read from the result extras and the post waiting
                    // for a connection is cross-posted to it.
                    SocialNetwork socialNetwork = (SocialNetwork) data.getSerializableExtra("connected_social_network");
                    mLocalTimelineManager.crossPostPendingPostTo(socialNetwork);
                }
                break;
        }
    }

    public void updateFailedPosts(List<FailedAction> brivivelActions) {
        // Clearing first keeps repeated calls from stacking duplicate rows. When the fragment is
        // detached the strip is left empty.
        mFailedPostsLayout.removeAllViews();
        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (FailedAction failedAction : brivivelActions) {
            // A row that fails to build is logged and skipped, and the rest are still added.
            // Tapping the text retries that action and the cancel button cancels it.
            try {
                View view = inflater.inflate(R.layout.adapter_item_failed_post, mFailedPostsLayout, false);
                TextView title = (TextView) view.findViewById(R.id.text);
                ImageView btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
                title.setText(failedAction.text);
                title.setOnClickListener(new RetryFailedActionClickListener(failedAction));
                btnCancel.setOnClickListener(new FailedActionCancelListener(failedAction));
                mFailedPostsLayout.addView(view);
            } catch (Exception e) {
                Timber.w(e, "Can not add failed post");
            }
        }
    }

    @Override
    public void notifyPollUpdated(PollItemViewHolder pollViewHolder, QuickPollTimeLineItem
            quickPollTimeLineItem) {
        // The dataset is updated only when the transition ends, so the new poll state is stored
        // after the animation. beginDelayedTransition must run before animateTo so the change is
        // captured.
        TransitionSet transitionSet = PollAnimationHelper.createTransition(mLayoutManager);
        transitionSet.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                mPollsReactiveDataset.updateItem(quickPollTimeLineItem);
            }
        });
        TransitionManager.beginDelayedTransition(mRecyclerView, transitionSet);
        pollViewHolder.animateTo(quickPollTimeLineItem);
    }

    @Override
    public Observable<QuickPollTimeLineItem> updatePoll(String quickPollId) {
        // Refetches every timeline poll and keeps the one with the given id. first() raises an
        // error if no poll matches.
        return rpcApi.pollsForTimeline()
                .flatMapObservable(PollItemsFlattener.INSTANCE)
                .filter(new QuickPollIdFilter(quickPollId))
                .first();
    }

    @Override
    public void disableSwipeToRefresh(boolean b) {
        // The null check covers calls made while no view is bound.
        if (mSwipeRefreshLayout != null && swipeDisabled != b) {
            swipeDisabled = b;
            Timber.d("disable swipe to refresh, %b", b);
            mSwipeRefreshLayout.setEnabled(!b);
        }

    }

    public void onTimelineItemsArrived(List<TimeLineItem> timeLineItems) {
        Timber.d("Poll: New timeline items arrived, size = %d", timeLineItems.size());
        mProgressLayout.switchState(ProgressLayout.State.CONTENT);

        final AppStageConfig appStageConfig = configProvider.getAppStageConfig();
        // False whenever the config or its data is missing.
        final boolean shouldIndicatePastSessions = appStageConfig != null
                && appStageConfig.data() != null
                && ScheduleUtils.shouldIndicatePastSessions(appStageConfig.data());

        if (followUpdates) {
            mTimeLineAdapter.swap(timeLineItems, shouldIndicatePastSessions);
            mLayoutManager.scrollToPosition(0);
            if (mStateUpdateListener != null) {
                mStateUpdateListener.resetToolbars();
            }
            mNewItemsButton.setVisibility(View.INVISIBLE);
        } else {
            // The first visible layout position; the header row counts as position 0.
            int position = mLayoutManager.findFirstVisibleItemPosition();
            boolean attentionNeeded = false;
            int shift = 0;

            if (mTimeLineAdapter.getItemCount() > 0) {
                final String firstItemId = mTimeLineAdapter.getItem(0).getId();

                // Subtracting one turns the layout position into an adapter index, clamped at 0.
                final int visibleItemPosition = Math.max(position - 1, 0);
                final String firstVisibleItemId = mTimeLineAdapter.getItem(visibleItemPosition).getId();

                // Indexes are looked up in the incoming list with hidden items removed, so they
                // match what the adapter will show.
                final List<TimeLineItem> items = TimeLineAgregator.filterHidden(
                        timeLineItems,
                        mTimeLineAdapter.getCustomStore());

                // shift is the new index of the first visible item minus its old index. Moving
                // from index 3 to index 5 gives 2. If the item is gone, shift stays 0.
                for (int i = 0; i < items.size(); i++) {
                    TimeLineItem timeLineItem = items.get(i);
                    if (timeLineItem.getId() != null && timeLineItem.getId().equals(firstVisibleItemId)) {
                        shift = i - visibleItemPosition;
                        break;
                    }
                }

                // the current top item moved down, so new items arrived above it
                for (int i = 1; i < items.size(); i++) {
                    TimeLineItem timeLineItem = items.get(i);

                    if (timeLineItem.getId() != null && timeLineItem.getId().equals(firstItemId)) {
                        attentionNeeded = true;
                        break;
                    }
                }
            }

            // The top edge of the first attached child, reused below so the visible content stays
            // at the same pixel offset.
            View firstChildView = mLayoutManager.getChildAt(0);
            int offsetMoveForNewItem = firstChildView == null ? 0 : firstChildView.getTop();


            // The current list stays on screen. The button captures this exact list and flag, and
            // the swap waits until it is tapped.
            if (attentionNeeded) {
                mNewItemsButton.setVisibility(View.VISIBLE);
                mNewItemsButton.setOnClickListener(v -> {
                    onNewItemsButtonClicked(timeLineItems, shouldIndicatePastSessions, v);
                });
            } else {
                // For example, a first visible position of 4 with a shift of 2 scrolls to 6 with
                // the old top offset, so the same item stays in view.
                mTimeLineAdapter.swap(timeLineItems, shouldIndicatePastSessions);
                position += shift;

                if (position < 0) {
                    position = 0;
                }

                mLayoutManager.scrollToPositionWithOffset(position, offsetMoveForNewItem);
                mNewItemsButton.setVisibility(View.INVISIBLE);
            }
        }
        // Runs in every branch, so a pull-to-refresh spinner stops whenever any list arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onNewItemsButtonClicked(List<TimeLineItem> timeLineItems, boolean shouldIndicatePastSessions, View v) {
        // Same result as the follow-updates branch: show the held list, jump to the top, bring the
        // toolbars back and hide the button.
        mTimeLineAdapter.swap(timeLineItems, shouldIndicatePastSessions);
        mLayoutManager.scrollToPosition(0);

        if (mStateUpdateListener != null) {
            mStateUpdateListener.resetToolbars();
        }
        mNewItemsButton.setVisibility(View.INVISIBLE);
    }

    private void updateViewport() {
        int firstFullyVisibleItem = Math.max(0, mLayoutManager.findFirstVisibleItemPosition() - HEADERS_COUNT);
        // For example, layout positions 3 to 6 give indexes 2 to 5. With at least nine items, the
        // range below then runs from 2 to 8.
        int lastFullyVisibleItem = mLayoutManager.findLastVisibleItemPosition() - HEADERS_COUNT;
        // the visible range extended by as many items again below it
        int lastVisibleItem = Math.min(lastFullyVisibleItem + (lastFullyVisibleItem - firstFullyVisibleItem), mTimeLineAdapter.getItemCount() - 1);

        // An empty adapter gives a last index of -1, so no request is made.
        if (lastVisibleItem >= firstFullyVisibleItem) {
            // Items outside the range and items that are not content items are dropped, and only
            // the ids of content items remain.
            Observable visibleItemsObservable = Observable
                    .from(mTimeLineAdapter.getItems())
                    .skip(firstFullyVisibleItem)
                    .take(lastVisibleItem - firstFullyVisibleItem + 1)
                    .ofType(AbstractTimeLineContentItem.class)
                    .map(ItemIdFunc.INSTANCE);

            // The blocking calls run on the calling thread. Each of the two calls subscribes
            // again, and each gives null when the range holds no content item.
            final BlockingObservable blocker = visibleItemsObservable.toBlocking();
            // no lower bound while the list is at its top
            final String beforeId = firstFullyVisibleItem == 0 ? null : (String) blocker.firstOrDefault(null);
            final String afterId = (String) blocker.lastOrDefault(null);

            // Asks the aggregator to refresh the items between the two bounding ids.
            mAgregator.updateItems(beforeId, afterId);
        }
    }

    /**
     * These static accessors give outside helper classes access to private state; setFollowUpdates
     * is the only writer of followUpdates in this class.
     */
    public static LinearLayoutManagerExtended getLayoutManager(TimeLineFragment fragment) {
        return fragment.mLayoutManager;
    }

    public static TimeLineAdapter getTimeLineAdapter(TimeLineFragment fragment) {
        return fragment.mTimeLineAdapter;
    }

    public static PublishSubject<Void> getScrollUpdatesSubject(TimeLineFragment fragment) {
        return fragment.scrollUpdatesSubject;
    }

    public static void setFollowUpdates(TimeLineFragment fragment, boolean followUpdates) {
        fragment.followUpdates = followUpdates;
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    /**
     * Slides the toolbar, new-items button and failed-posts strip up by a fraction of
     * toolbarHeight as the list scrolls down, and back as it scrolls up, then snaps them fully
     * shown or fully hidden when scrolling stops.
     */
    public class ToolbarsStateUpdateListener extends RecyclerView.OnScrollListener {

        public Toolbar toolbar;
        /**
         * Holds the action-bar size passed in from onViewCreated and is the full slide distance.
         */
        public int toolbarHeight;
        /**
         * The scroll distance at which the toolbar is fully shown; hiddenFraction is measured from
         * here.
         */
        public int anchorScroll = 0;
        /**
         * The sum of every dy since this listener was created.
         */
        public int scrollDistance;
        public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
        public float hiddenFraction = 0f;

        public ToolbarsStateUpdateListener(Toolbar toolbar, int toolbarHeight) {
            this.toolbar = toolbar;
            this.toolbarHeight = toolbarHeight;
        }

        public void resetToolbars() {
            // Setting the anchor to the current distance makes the next computed fraction 0, so
            // tracking starts again from here.
            toolbar.animate().translationY(0f);
            mNewItemsButton.animate().translationY(0f);
            mFailedPostsLayout.animate().translationY(0f);
            this.hiddenFraction = 0f;
            this.anchorScroll = scrollDistance;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // On idle the toolbar hides only if it is at least half hidden and the list has
                // scrolled at least one toolbar height from its start; otherwise it is shown
                // again.
                if (hiddenFraction >= 0.5 && scrollDistance >= toolbarHeight) {
                    toolbar.animate().translationY(-toolbarHeight);
                    mNewItemsButton.animate().translationY(-toolbarHeight);
                    mFailedPostsLayout.animate().translationY(-toolbarHeight);
                    this.hiddenFraction = 1f;
                    // Places the anchor so the fraction reads exactly 1 and the first scroll back
                    // up starts revealing the toolbar at once.
                    anchorScroll = scrollDistance - toolbarHeight;
                } else {
                    resetToolbars();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollDistance += dy;
            // For example, with a height of 112 and an anchor of 0, a distance of 56 gives 0.5.
            // The result is clamped to between 0 and 1.
            hiddenFraction = Math.max(0, Math.min(1, ((float) scrollDistance - anchorScroll) / toolbarHeight));
            // At either limit the anchor follows the scroll, so a change of direction acts right
            // away instead of first using up extra distance.
            if (hiddenFraction == 1) {
                anchorScroll = scrollDistance - toolbarHeight;
            } else if (hiddenFraction == 0) {
                anchorScroll = scrollDistance;
            }
            // Views move directly only while dragging. During a fling the fraction is still
            // tracked, but the views change only at the idle snap.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                toolbar.setTranslationY(-hiddenFraction * toolbarHeight);
                mNewItemsButton.setTranslationY(-hiddenFraction * toolbarHeight);
                mFailedPostsLayout.setTranslationY(-hiddenFraction * toolbarHeight);
            }
        }
    }
}

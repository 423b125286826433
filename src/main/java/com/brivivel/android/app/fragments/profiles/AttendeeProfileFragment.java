/*
 * Shows an attendee's profile: a header with attendee info and social links above a paged activity
 * timeline, under a toolbar whose actions depend on whether the viewed attendee is the signed-in
 * user. onCreate sets up the shared state: the `updates` subject that drives reloads,
 * `isMeSubject` fed by the signed-in attendee, and `mAttendeeObservable`, which switches between
 * the signed-in attendee stream and a fetch driven by `updates`. onViewCreated builds the list and
 * sends paging requests to `mStreamer`. It combines the streamer's pages with the signed-in
 * attendee to fill `mTimeLineAdapter`, and binds the menu, title and progress state to the
 * attendee stream. Pull-to-refresh pushes into `updates`, and the colour and social presenters are
 * attached only between onStart and onStop.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionSet;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.HeaderViewAdapter;
import com.brivivel.android.app.adapters.timeline.PollAnimationHelper;
import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.mvp.attendees.AttendeeSocialPanelPresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDataset;
import com.brivivel.android.app.providers.datasets.ConversationListProvider;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.CustomToolbarTitle;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.behavior.AnimatableAppBarBehavior;
import com.brivivel.android.app.widget.behavior.animators.AttendeeProfileTitleAnimatorImpl;
import com.brivivel.android.app.widget.controller.BaseMenuController;
import com.brivivel.android.app.widget.controller.GuideActionMenuController;
import com.brivivel.android.app.widget.recyclerview.LinearLayoutManagerExtended;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.yheriatovych.reductor.Cursor;

import androidx.transition.TransitionManager;

import app.attendee.profile.AttendeeErrorLogger;
import app.attendee.profile.AttendeeFetchFunc;
import app.attendee.profile.ActivityFetchFunc;
import app.attendee.profile.BooleanAndCombiner;
import app.attendee.profile.FalseOnError;
import app.attendee.profile.HiddenItemsFilter;
import app.attendee.profile.IgnoreErrorAction;
import app.attendee.profile.MeProfileObservable;
import app.attendee.profile.OpenNewNoteAction;
import app.attendee.profile.OpenNotesAction;
import app.attendee.profile.ReloadAttendeeAction;
import app.attendee.profile.PollsListFlattenFunc;
import app.attendee.profile.ProfileLoadErrorAction;
import app.attendee.profile.ProgressContentAction;
import app.attendee.profile.QuickPollIdFilter;
import app.attendee.profile.RefreshDoneAction;
import app.attendee.profile.ReloadFunc;
import app.attendee.profile.ScrollListenerAttachAction;
import app.attendee.profile.SocialNetworkShowFunc;
import app.attendee.profile.SwipeRefreshStopAction;
import app.attendee.profile.TrueConstant;
import app.attendee.profile.TrueFunc;
import app.attendee.profile.UpdateRequestIgnorer;
import app.ui.transition.TransitionParams2;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.internal.util.UtilityFunctions;

public class AttendeeProfileFragment extends BaseAppFragment
        implements ParametrizedFragment,
        SocialAdapterContainer,
        AttendeeProfileHost,
        AppStageInjectable,
        ColorsPresenter.View,
        AttendeeSocialPanelPresenter.View {

    public static final int NO_INDEX = 0;

    /**
     * Page size used both when reading the streamer's stream and when requesting more items, so
     * both calls stay in step.
     */
    private static final int MAX_ITEMS_PER_REQUEST = 30;

    /**
     * Built in onCreate with replay(1).refCount(), so the menu binding, title, progress state and
     * host accessor share one upstream subscription, and late subscribers get the latest attendee
     * at once.
     */
    private Observable<Attendee> mAttendeeObservable;
    @BindView(R.id.recycler_view) public ObservableRecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.progress_layout) public ProgressLayout mProgressLayout;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.appbar) public AppBarLayout appBar;
    @BindView(R.id.toolbar_title) public CustomToolbarTitle title;
    @BindDimen(R.dimen.timeline_margin) public int mItemsMargin;

    @Inject public AppSettingsProvider appSettingsProvider;
    @Inject public BadgeTagsReactiveDataset mBadgeTagsReactiveDataset;
    @Inject public AttendeeInfoController infoController;
    @Inject public UserAttendeeProvider userAttendeeProvider;
    @Inject public AppConfigsProvider configProvider;
    @Inject public TimelinePollsReactiveDataset mPollsReactiveDataset;
    @Inject public ConversationListProvider conversationsProvider;
    @Inject public GuideActionMenuController<Attendee> menuController;
    @Inject public ColorsPresenter colorsPresenter;
    @Inject public AttendeeSocialPanelPresenter socialPanelPresenter;
    @Inject public BriefcaseHelper briefcaseHelper;
    @Inject public KeenHelper mKeenHelper;
    @Inject public Cursor<AppearanceSettings.Colors> colorsCursor;
    @Inject public RpcApi rpcApi;

    private TimeLineAdapter mTimeLineAdapter;
    private ItemStreamer<AttendeeActivityItem, AttendeeActivityItemsResponse> mStreamer;
    private AttendeeProfileTitleAnimatorImpl titleAnimator;
    private AttendeeSocialPanelHelper socialPanelHelper;
    /**
     * Seeded with a null item, so every subscriber gets one emission straight away, which starts
     * the first load. Each later onNext(null) from pull-to-refresh starts another.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);
    private LinearLayoutManagerExtended mLayoutManager;
    /**
     * Has no initial value, so everything switched on it waits until the signed-in attendee stream
     * emits once.
     */
    private BehaviorSubject<Boolean> isMeSubject = BehaviorSubject.create();

    /**
     * Set when the signed-in attendee's id equals the viewed id. It decides which toolbar items
     * are visible and whether the bookmark, notes and contact buttons get bound.
     */
    private boolean mIsOurAttendee = false;
    /**
     * Result of MeProfileObservable for the current isMe value; only controls the QR menu item.
     */
    private boolean mShowContactScan = false;

    // Accessors used by the profile's callback classes.
    public static LinearLayoutManagerExtended layoutManagerOf(AttendeeProfileFragment fragment) {
        return fragment.mLayoutManager;
    }

    public static TimeLineAdapter timeLineAdapterOf(AttendeeProfileFragment fragment) {
        return fragment.mTimeLineAdapter;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_attendee_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the content params are AttendeeParams; any other type fails this cast.
        final String aid = ((AttendeeParams) getContentParams(this)).attendeeId();

        mKeenHelper.reportViewActivityScreenOf(aid);
        // Streamer that pages this attendee's activity through ActivityFetchFunc; it is created
        // before the view so paging state lives as long as the fragment.
        mStreamer = ItemStreamer.createStreamer(new ActivityFetchFunc(this, aid));

        // Each `updates` emission switches to a fresh ReloadFunc observable, and switchMap drops a
        // reload still running when a newer one arrives. The emitted values are discarded by the
        // no-op subscriber.
        addOnDestroySubscription(
                updates.asObservable()
                        .switchMap(new ReloadFunc(this))
                        .subscribe(RxUtils.nop())
        );

        addOnDestroySubscription(userAttendeeProvider.attendeeObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(attendee -> {
                            // A null attendee or a different id counts as someone else's profile
                            // and pushes FALSE.
                            if (attendee != null && attendee.id().equals(aid)) {
                                mIsOurAttendee = true;
                                isMeSubject.onNext(Boolean.TRUE);
                                mTimeLineAdapter.setMyAttendeeId(attendee.id());
                            } else {
                                isMeSubject.onNext(Boolean.FALSE);
                            }
                        })
        );

        // distinctUntilChanged on the input restarts the scan lookup only when isMe flips, and on
        // the output it invalidates the menu only on a real change. Before the view exists the
        // toolbar is null, so only the flag is stored; createOptionsMenu applies it later.
        addOnDestroySubscription(
                isMeSubject
                        .distinctUntilChanged()
                        .switchMap((Func1<Boolean, Observable<Boolean>>) (Func1) new MeProfileObservable(this))
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(showScan -> {
                            mShowContactScan = showScan;
                            if (null != mToolbar) {
                                invalidateToolbarMenu();
                            }
                        })
        );

        // Picks the attendee source per isMe value; switchMap drops the old source when the value
        // flips.
        mAttendeeObservable = isMeSubject.distinctUntilChanged()
                .switchMap((Func1<Boolean, Observable<Attendee>>) isMe ->
                        observeAttendeeFor(aid, isMe)
                ).replay(1).refCount();

        mTimeLineAdapter = new TimeLineAdapter(this);
    }

    /**
     * For the signed-in user it returns the live signed-in attendee stream. Otherwise each
     * `updates` emission triggers a fetch through AttendeeFetchFunc, and switchMap drops the
     * previous fetch. `isMe` is unboxed, so a null value would throw.
     */
    public Observable<Attendee> observeAttendeeFor(String aid, Boolean isMe) {
        Timber.d("isMe == %b", isMe);
        if (isMe) {
            return userAttendeeProvider.attendeeObservable();
        } else {
            return updates.switchMap(new AttendeeFetchFunc(this, aid));
        }
    }

    @Override
    public void injectMembers(AppStageComponent daggerProvides) {
        daggerProvides.inject(this);
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getTitle returns an empty string, so the animator starts with no title text until
        // setUserInfo supplies the attendee.
        titleAnimator = new AttendeeProfileTitleAnimatorImpl(view, getTitle(getContext()));
        AnimatableAppBarBehavior.updateTitleAnimator(appBar, titleAnimator);

        createOptionsMenu();

        titleAnimator.setCollapsed(true);

        // Progress stays visible until the loading stream reports true. Turning off state saving
        // keeps a restored view from bringing back an earlier layout state.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        mProgressLayout.setSaveEnabled(false);

        // Inflated against the list for its layout params but not attached; HeaderViewAdapter
        // shows it as the first row ahead of the timeline items.
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_attendee_info, mRecyclerView, false);

        addOnDestroyViewSubscription(
                infoController.bindView(header, getBaseActivity(), this)
        );

        socialPanelHelper = new AttendeeSocialPanelHelper(
                header.findViewById(R.id.guide_social_layout)
        );
        socialPanelHelper.setOnSocialButtonClick(new SocialNetworkShowFunc(this));

        HeaderViewAdapter headerAdapter =
                new HeaderViewAdapter<>(
                        Collections.singletonList(header),
                        mTimeLineAdapter);

        mLayoutManager = new LinearLayoutManagerExtended(getActivity());
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Adds the timeline margin below every row, including the header.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom += mItemsMargin;
            }
        });
        mRecyclerView.setAdapter(headerAdapter);

        // LATEST backpressure keeps only the newest pending request if the consumer falls behind.
        Observable<String> initialLoad = Observable.create(new ScrollListenerAttachAction(this), Emitter.BackpressureMode.LATEST);

        Observable<String> updateRequests = mTimeLineAdapter.getUpdatesRequests()
                .map((Func1) UpdateRequestIgnorer.instance);

        // throttleFirst passes a scroll-driven request and drops any others for the next 5
        // seconds. For example, emissions at 0 s, 2 s and 6 s let 0 s and 6 s through. Adapter
        // update requests are not throttled. Each accepted key shows the spinner and asks for up
        // to 30 items from that key with no upper bound.
        addOnDestroyViewSubscription(
                Observable
                        .merge(
                                updateRequests,
                                initialLoad.throttleFirst(5L, TimeUnit.SECONDS, Schedulers.computation())
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(input -> {
                            mSwipeLayout.setRefreshing(true);
                            mStreamer.updateFromTo(input, null,
                                    MAX_ITEMS_PER_REQUEST);
                        })
        );

        // combineLatest waits until both the page stream and the signed-in attendee have emitted,
        // then re-emits when either changes. HiddenItemsFilter receives the pair.
        // replay(1).refCount() shares this chain with the loading stream below.
        Observable<List<AttendeeActivityItem>> observable =
                Observable.combineLatest(
                        mStreamer.getStream(MAX_ITEMS_PER_REQUEST),
                        userAttendeeProvider.attendeeObservable(),
                        Pair::create)
                        .map((Func1) HiddenItemsFilter.instance)
                        .replay(1)
                        .refCount();

        addOnDestroyViewSubscription(
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> {
                                    // The spinner stops only after a page reaches the adapter; an
                                    // error goes to the logger and leaves it running.
                                    mTimeLineAdapter.swap((List) items);
                                    mSwipeLayout.setRefreshing(false);
                                },
                                AttendeeErrorLogger.instance
                        )
        );

        AttendeeVCardController vCardController = new AttendeeVCardController();
        // withLatestFrom drops attendee emissions that arrive before the hub settings have emitted
        // once. Menu buttons are bound only for other people's profiles; the title is updated in
        // both cases.
        addOnDestroyViewSubscription(
                mAttendeeObservable
                        .withLatestFrom(appSettingsProvider.hubSettingsUpdates(), Pair::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                attendeeAndSettings -> {
                                    if (!mIsOurAttendee) {

                                        BaseMenuController menuController = (BaseMenuController) this.menuController;

                                        menuController.bindBookmarkButton(getContext(), attendeeAndSettings.first, mToolbar.getMenu());
                                        this.menuController
                                                .bindNotesButton(
                                                        getContext(),
                                                        notesCount(attendeeAndSettings.first),
                                                        mToolbar.getMenu(),
                                                        new OpenNewNoteAction(this, attendeeAndSettings),
                                                        new OpenNotesAction(this, attendeeAndSettings)
                                                );

                                        vCardController.bindVCardButton(
                                                mToolbar.getMenu().findItem(R.id.menu_add_to_contacts),
                                                attendeeAndSettings.first.badge(),
                                                attendeeAndSettings.second,
                                                getBaseActivity()
                                        );
                                    }
                                    titleAnimator.setUserInfo(attendeeAndSettings.first, attendeeAndSettings.second);
                                },
                                IgnoreErrorAction.instance
                        )
        );

        // materialize turns errors and completion into ordinary notifications, so
        // RefreshDoneAction sees them without ending the subscription in onError.
        addOnDestroyViewSubscription(
                mAttendeeObservable
                        .materialize()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Action1) new RefreshDoneAction(this))
        );

        // startWith(false) lets combineLatest emit at once, before either source has emitted. The
        // result turns true only after both the activity list and the attendee have emitted.
        // onErrorReturn replaces an error with FalseOnError's value and then completes.
        Observable<Boolean> loading = Observable.combineLatest(
                observable.map(TrueConstant.instance).startWith(false),
                mAttendeeObservable.map(TrueFunc.instance).startWith(false),
                BooleanAndCombiner.instance
        ).onErrorReturn(FalseOnError.instance);

        addOnDestroyViewSubscription(
                loading.filter((Func1<? super Boolean, Boolean>) (Func1) UtilityFunctions.identity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ProgressContentAction(this),
                                new ProfileLoadErrorAction(this)
                        )
        );

        // Only for the signed-in user's own profile: each `updates` emission runs
        // ReloadAttendeeAction, and the spinner is stopped on the main thread afterwards.
        addOnDestroyViewSubscription(
                isMeSubject
                        .filter((Func1<? super Boolean, Boolean>) (Func1) UtilityFunctions.identity())
                        .distinctUntilChanged()
                        .switchMap(isMe -> updates.doOnNext(new ReloadAttendeeAction(this)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SwipeRefreshStopAction(this))
        );

        // One refresh reaches ReloadFunc, the non-me attendee fetch and, on the own profile,
        // ReloadAttendeeAction, because all of them listen to `updates`.
        mSwipeLayout.setOnRefreshListener(() -> updates.onNext(null));
    }

    private void createOptionsMenu() {
        mToolbar.inflateMenu(R.menu.menu_attendee_profile);
        mToolbar.setOnMenuItemClickListener(this::handleToolbarItem);
        invalidateToolbarMenu();
    }

    /**
     * Own profile shows only settings; others show bookmark, notes and add-to-contacts. QR
     * visibility is independent of both. The menu must already be inflated, or findItem returns
     * null.
     */
    private void invalidateToolbarMenu() {
        mToolbar.getMenu().findItem(R.id.menu_bookmark).setVisible(!mIsOurAttendee);
        mToolbar.getMenu().findItem(R.id.menu_notes).setVisible(!mIsOurAttendee);
        mToolbar.getMenu().findItem(R.id.menu_add_to_contacts).setVisible(!mIsOurAttendee);
        mToolbar.getMenu().findItem(R.id.menu_settings).setVisible(mIsOurAttendee);
        mToolbar.getMenu().findItem(R.id.menu_qr).setVisible(mShowContactScan);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Removes the list's scroll listeners before the view is torn down, since the list can
        // outlive this call.
        mRecyclerView.clearOnScrollListeners();
        super.onDestroyView();
    }

    /**
     * Counts note briefcases that are not hidden and whose target id equals this attendee's id.
     * For example, three notes for the attendee, one of them hidden, give 2; none gives 0.
     */
    private int notesCount(Attendee targetAttendee) {
        int count = 0;
        for (Briefcase briefcase : briefcaseHelper.getBriefcases()) {
            if (briefcase instanceof NoteBriefcase) {
                NoteBriefcase noteBriefcase = (NoteBriefcase) briefcase;
                if (!noteBriefcase.isBriefcaseHidden() &&
                        targetAttendee.getId().equals(noteBriefcase.getTargetId())) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    @Override
    public String getScreenName() {
        return "feature-item-attendee";
    }

    /**
     * Returns true for consumed items and false otherwise, so other ids fall through to default
     * handling. Settings is refused with an alert when offline; the QR screen opens with a
     * slide-fade transition.
     */
    private boolean handleToolbarItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings: {
                if (!Utils.isNetworkAvailable(getActivity())) {
                    Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
                } else {
                    contentSwitcher().switchContent(ContentTypes.APP_SETTINGS, Empty.create());
                }
                return true;
            }
            case R.id.menu_qr: {
                SwitcherParams params = SwitcherParams.create(
                        ContentTypes.ATTENDEE_QR_CODES,
                        Empty.create(),
                        TransitionParams2.createSlideFade().build());
                contentSwitcher().switchContent(params);
                return true;
            }
        }
        return false;
    }

    /**
     * Dereferences titleAnimator and the toolbar, so it only works after onViewCreated.
     */
    @Override public void setColors(AppearanceSettings.Colors colors) {
        Utils.setupDefaultToolbar(getBaseActivity(), mToolbar, colors.foreground());
        titleAnimator.setColors(colors);
        MenuTint.colorIcons(mToolbar, colors.foreground());
        title.setTextColor(colors.text(), colors.subtitle());
        menuController.setColors(colors);
    }

    @Override public void onStart() {
        super.onStart();
        colorsPresenter.attachView(this);
        socialPanelPresenter.attachView(this);
    }

    @Override public void onStop() {
        colorsPresenter.detachView();
        socialPanelPresenter.detachView();
        super.onStop();
    }

    @Override public String getTitle(Context context) {
        return "";
    }

    /**
     * beginDelayedTransition must come before the holder changes so the layout change is animated.
     * The dataset is updated afterwards to keep it in step with the view.
     */
    @Override public void notifyPollUpdated(PollItemViewHolder holder, QuickPollTimeLineItem replacement) {
        TransitionSet transition = PollAnimationHelper.createTransition(mLayoutManager);
        TransitionManager.beginDelayedTransition(mRecyclerView, transition);
        holder.animateTo(replacement);
        mPollsReactiveDataset.updateItem(replacement);
    }

    /**
     * Turns an error into plain completion, so callers such as onResume's subscription never
     * receive onError.
     */
    @Override public Observable<Attendee> getAttendeeObservable() {
        return mAttendeeObservable.onErrorResumeNext((Observable<? extends Attendee>) (Observable) Observable.empty());
    }

    /**
     * Returns the subject itself rather than a read-only view of it.
     */
    @Override public Observable<Boolean> isMe() {
        return isMeSubject;
    }

    /**
     * Fetches all timeline polls, flattens them and keeps the first one matching the id. first()
     * signals NoSuchElementException if none match.
     */
    @Override public Observable<QuickPollTimeLineItem> updatePoll(String replacementId) {
        return rpcApi.pollsForTimeline()
                .flatMapObservable(PollsListFlattenFunc.instance)
                .filter((Func1) new QuickPollIdFilter(replacementId))
                .first();
    }

    @Override public void onSocialInfoReceived(Set<? extends SocialNetwork> networks) {
        socialPanelHelper.update(networks);
    }

    @Override public void onOpenSocialProfile(String uri) {
        IntentUtils.openBrowser(getContext(), uri);
    }

    @Override
    public void disableSwipeToRefresh(boolean value) {
        // May be called when the view is not bound, so the null check avoids touching a cleared
        // layout.
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(!value);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribes on every resume and is dropped on pause, so social info is refreshed each
        // time the screen returns.
        addOnPauseSubscription(getAttendeeObservable().subscribe(socialPanelPresenter::updateSocialInfo));
    }

}

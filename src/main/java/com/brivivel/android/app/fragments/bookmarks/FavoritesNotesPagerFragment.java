/*
 * Shows a two-page pager of favorites and notes under a toolbar whose title opens a bottom sheet
 * for choosing a feature group of bookmarks. When the view is created it subscribes to briefcase
 * updates for the injected briefcase event id and maps each update through
 * FeatureBriefcaseGroupsBuilder into a list of FeatureBriefcaseGroup values, kept in groups. The
 * static methods at the end build such a sorted list from bookmarks, the first app stage config
 * and the first hub settings. The chosen group goes into a BehaviorSubject exposed through
 * getFeatureBriefcaseGroup, so a late subscriber still gets the current choice. onStart styles
 * each tab and binds each page's count stream to its badge, and onStop drops those subscriptions.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.CountableContainer;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.google.android.material.tabs.TabLayout;
import com.yheriatovych.reductor.Cursor;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentPagerAdapter;

import app.adapters.bookmarks.AllGroupsMapper;
import app.adapters.bookmarks.AppFeaturesMapper;
import app.adapters.bookmarks.BookmarkableFeatureCollector;
import app.adapters.bookmarks.CloseBookmarksClickListener;
import app.adapters.bookmarks.CountSumFunc;
import app.adapters.bookmarks.CountTextAction;
import app.adapters.bookmarks.EventBookmarksMapper;
import app.adapters.bookmarks.FakeAttendeeFeatureFactory;
import app.adapters.bookmarks.FeatureBriefcaseGroupsBuilder;
import app.adapters.bookmarks.FilterByIdsMapper;
import app.adapters.bookmarks.NonZeroFilter;
import app.adapters.bookmarks.RemovedGroupsMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.functions.Func1;
import rx.Observable;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

public class FavoritesNotesPagerFragment extends BaseAppFragment implements FavoritesHost {

    public static final int defaultPosition = 0;

    /**
     * Sort order for groups: the position of a group's feature class in this list is its sort key.
     */
    private static final List<Class<? extends Feature>> featureOrder = Arrays.asList(
        FakeAttendeeFeature.class,
        ScheduleFeature.class,
        SpeakersFeature.class,
        SponsorsFeature.class,
        StaffFeature.class,
        CompaniesFeature.class,
        ExhibitorsFeature.class,
        AboutFeature.class,
        MapFeature.class,
        NewsFeature.class
    );

    /**
     * Key per group: its index in featureOrder, so FakeAttendeeFeature is 0 and ScheduleFeature is
     * 1. A class not in the list gets Integer.MAX_VALUE, unless its featureId is "all", in which
     * case it keeps -1. The "all" group therefore has the lowest key and unlisted features the
     * highest. A null featureId is handled, because "all".equals(null) is false.
     */
    private static final Func2<FeatureBriefcaseGroup, FeatureBriefcaseGroup, Integer> compareFunction =
            Utils.compareFuncBy(
            group -> {
                final int indexOf = featureOrder.indexOf(group.featureClazz);
                return (indexOf == -1 && !"all".equals(group.featureId)) ?
                        Integer.MAX_VALUE :
                        indexOf;
            });

    /**
     * Filled from the arguments bundle by FavoritesNotesPagerFragmentBuilder.injectArguments,
     * which throws if appId or eventId is missing. Both must hold values before onAttach, which
     * uses them to pick the component.
     */
    public String appId;

    public String eventId;

    /**
     * Optional group to select first. It may stay null, in which case getGroupById finds no match
     * and falls back.
     */
    public String featureId;

    /**
     * Event id used to filter briefcase updates in onViewCreated; it is distinct from the eventId
     * argument.
     */
    @Inject
    @BriefcaseEventId
    public String mBriefcaseEventId;

    @Inject
    public Context ctx;
    @Inject
    public AppSettingsProvider appSettingsProvider;
    @Inject
    public AppConfigsProvider appConfigsProvider;
    @Inject
    public BriefcaseHelper mBriefcaseHelper;

    @Inject
    public Cursor<AppearanceSettings.Colors> appColorsCursor;


    /**
     * Holds one badge-count subscription per styled tab. It is rebuilt on every onStart and
     * unsubscribed in onStop, so no count stream outlives the started state.
     */
    private CompositeSubscription tabCountsSubscription;

    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.feature_name) public TextView mFeatureName;
    @BindView(R.id.progress_layout) public ProgressLayout mProgressLayout;
    @BindView(R.id.tabs) public TabLayout mTabLayout;
    @BindView(R.id.view_pager) public ViewPager mViewPager;

    /**
     * Current group selection. It is empty until the first setSelectedItem; it replays the latest
     * value to new subscribers and keeps the choice across later reloads of groups.
     */
    private BehaviorSubject<FeatureBriefcaseGroup> mBriefcaseGroupSubject =
            BehaviorSubject.create();

    /**
     * Starts empty, so a lookup made before the first load falls back to an "all" group with count
     * 0.
     */
    private List<FeatureBriefcaseGroup> groups = Collections.emptyList();

    private FavoritesPagerAdapter adapter;

    /**
     * Builds the fragment with only appId and eventId, leaving featureId null.
     */
    public static FavoritesNotesPagerFragment newInstance(String appId, String eventId) {
        return FavoritesNotesPagerFragmentBuilder.newFavoritesNotesPagerFragment(appId, eventId);
    }

    /**
     * Takes appId and eventId from the activity. A null featureId is not stored.
     */
    public static FavoritesNotesPagerFragment newInstance(BaseAppActivity activity, String featureId) {
        return new FavoritesNotesPagerFragmentBuilder(activity.appId, activity.eventId).featureId(featureId).build();
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_favorites_notes_pager;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Field injection needs appId and eventId, because they pick the app stage component.
        BaseBrivivelApplication.getApp(context).getOrCreateAppStageComponent(appId, eventId).inject(this);
    }

    /**
     * In GuideActivity, back returns to the start fragment and consumes the event; elsewhere false
     * leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (getBaseActivity() instanceof GuideActivity) {
            ((GuideActivity) getBaseActivity()).switchToStartFragment();
            return true;
        }
        return false;
    }

    @Override
    public String getScreenName() {
        return "feature-favorites-notes";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, not per view, so both page fragments
        // survive view recreation.
        adapter = new FavoritesPagerAdapter(getChildFragmentManager(), appId, eventId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A filter sheet that is already showing, for example one kept by the fragment manager,
        // gets its item handler pointed back at this instance.
        final AbstractBottomSheetMenuFragment bottomSheet = BookmarksFiltersBottomSheet.find(
                getFragmentManager()
        );
        if (bottomSheet != null) {
            bottomSheet.setOnItemClick((Function1<BookmarksFilterItem, Unit>) this::onFilterChanged);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onViewCreated, so this clears the back icon that was set there whenever
        // isNotSocial() returns true.
        if (isNotSocial()) {
            mToolbar.setNavigationIcon(null);
        }

        // Guards against a subscription left from an earlier start before a new one is created.
        if (tabCountsSubscription != null) {
            tabCountsSubscription.unsubscribe();
        }
        tabCountsSubscription = new CompositeSubscription();
        AppearanceSettings.Colors colors = appColorsCursor.getState();

        mTabLayout.setBackgroundColor(colors.background());
        // The indicator is painted in the background color, so it blends into the tab strip;
        // selection is shown by text and badge colors instead.
        mTabLayout.setSelectedTabIndicatorColor(colors.background());

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = mTabLayout.getTabAt(i);

            // Tabs without a custom view get no styling and no count.
            if (tab != null && tab.getCustomView() != null) {
                final TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                // Selected tab text uses the foreground color, and other tabs use the same color
                // at 64% alpha.
                ColorStateList tabTextColors = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                }, new int[]{
                        colors.foreground(),
                        Utils.applyAlphaToColor(colors.foreground(), 0.64f)
                });
                textView.setTextColor(tabTextColors);

                final TextView countTextView = (TextView) tab.getCustomView().findViewById(R.id.count);
                // The badge inverts on selection. The circle is tinted with the foreground color
                // when the tab is selected and with the background color otherwise. The badge text
                // is the background color when selected and 64% foreground otherwise.
                ColorStateList tabCountTextColors = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                }, new int[]{
                        colors.foreground(),
                        colors.background()
                });
                Drawable circle = DrawableCompat.wrap(getResources().getDrawable(R.drawable.bg_circle_white));
                circle.setTintList(tabCountTextColors);
                countTextView.setBackground(circle);
                countTextView.setTextColor(new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                }, new int[]{
                        colors.background(),
                        Utils.applyAlphaToColor(colors.foreground(), 0.64f)
                }));

                // Tabs beyond the adapter's page count keep their styling but get no count. Each
                // page fragment must implement CountableContainer, or this cast fails.
                if (adapter.getCount() > i) {
                    CountableContainer container = (CountableContainer) adapter.getItem(i);
                    // Counts are delivered on the main thread, because CountTextAction writes into
                    // a view.
                    tabCountsSubscription.add(container.getCountsObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CountTextAction(countTextView)));
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (tabCountsSubscription != null) {
            tabCountsSubscription.unsubscribe();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress shows until onGroupsLoaded receives the first group list.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);

        AppearanceSettings.Colors appColors = appColorsCursor.getState();

        mFeatureName.setTextColor(appColors.text());
        mFeatureName.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null,
                Utils.tintedDrawable(getActivity(),
                        R.drawable.ic_chevron_down,
                        appColors.foreground()),
                null);

        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(appColors.background());
        mToolbar.setNavigationOnClickListener(new CloseBookmarksClickListener(this));

        // No back arrow inside GuideActivity; elsewhere the arrow gets the foreground tint.
        mToolbar.setNavigationIcon(getBaseActivity() instanceof GuideActivity ? null :
                Utils.tintedDrawable(getActivity(), R.drawable.ic_arrow_back, appColors.foreground()));

        MenuTint.colorIcons(mToolbar, appColors.foreground());

        mViewPager.setAdapter(adapter);
        // register the pager listener on the tab layout only once
        final TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(mViewPager);
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Forwards only positions that have a tab, so a page index without a matching tab does not
        // reach TabLayout.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
                if (position < mTabLayout.getTabCount()) {
                    super.onPageSelected(position);
                }
            }
        });

        final Observable<List<BookmarkBriefcase>> bookmarkBriefcaseListObservable =
                getBookmarkBriefcaseUpdates(mBriefcaseHelper, mBriefcaseEventId);
        final Observable<List<FeatureBriefcaseGroup>> groupsObservable =
                bookmarkBriefcaseListObservable.flatMap((Func1) new FeatureBriefcaseGroupsBuilder(this));

        // The selector stays disabled until groups arrive, so the sheet never opens on the initial
        // empty list.
        mFeatureName.setEnabled(false);
        mFeatureName.setOnClickListener(v -> selectorToggle());
        // Each briefcase update produces a new group list; the subscription is registered with
        // addOnDestroyViewSubscription.
        addOnDestroyViewSubscription(groupsObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupsLoaded));
    }

    /**
     * Returns Unit so that it fits the Kotlin Function1 the bottom sheet expects.
     */
    private Unit onFilterChanged(BookmarksFilterItem item) {
        setSelectedItem(getGroupById(item.getId()));
        return Unit.INSTANCE;
    }

    /**
     * The shown selection is the subject's value or, before any choice, the group for featureId.
     * The sheet lists every loaded group with its count and marks the one equal to that selection.
     */
    private void selectorToggle() {
        FeatureBriefcaseGroup selectedGroup = mBriefcaseGroupSubject.getValue();
        if (selectedGroup == null) {
            selectedGroup = getGroupById(featureId);
        }
        List<BookmarksFilterItem> items = new ArrayList<>();
        for (FeatureBriefcaseGroup group : groups) {
            items.add(
                new BookmarksFilterItem(
                group.featureId,
                group.featureName,
                group.featureIcon,
                group.equals(selectedGroup),
                group.count
            ));
        }
        BookmarksFiltersBottomSheet.show(getFragmentManager(), new ArrayList<>(items))
                .setOnItemClick(item -> onFilterChanged(item));
    }

    /**
     * A choice made earlier survives reloads. Only on first load is featureId used. For example, a
     * featureId not in the list selects groups.get(0), and an empty list selects an "all" group
     * with count 0. The new selection is then re-emitted.
     */
    public void onGroupsLoaded(List<FeatureBriefcaseGroup> groups) {
        mFeatureName.setEnabled(true);
        this.groups = groups;
        FeatureBriefcaseGroup selectedItem = mBriefcaseGroupSubject.getValue();
        if (selectedItem == null) {
            selectedItem = getGroupById(featureId);
        }
        setSelectedItem(selectedItem);

        mProgressLayout.switchState(ProgressLayout.State.CONTENT);

        Timber.d("Feature groups are %s", groups.toString());
    }

    /**
     * Linear search by featureId. When nothing matches, including a null featureId, it returns the
     * first group, or a new "all" group with count 0 if the list is empty.
     */
    private FeatureBriefcaseGroup getGroupById(String featureId) {
        for(FeatureBriefcaseGroup group : groups) {
            if (group.featureId.equals(featureId)) {
                return group;
            }
        }
        return groups.isEmpty() ? FeatureBriefcaseGroup.all(getContext(), 0) : groups.get(0);
    }

    @Override
    public Observable<FeatureBriefcaseGroup> getFeatureBriefcaseGroup() {
        return mBriefcaseGroupSubject.asObservable();
    }

    /**
     * Updates the toolbar title and then notifies every subscriber of the subject.
     */
    private void setSelectedItem(FeatureBriefcaseGroup item) {
        mFeatureName.setText(item.featureName);
        mBriefcaseGroupSubject.onNext(item);
    }

    /**
     * Exactly two pages: favorites at position 0 and notes at position 1. getItem returns the same
     * instances every time, which onStart relies on when it reads their count streams.
     */
    public static class FavoritesPagerAdapter extends FragmentPagerAdapter {
        public final Fragment[] fragments;

        public FavoritesPagerAdapter(FragmentManager fragmentManager, String appId, String eventId) {
            super(fragmentManager);
            fragments = new Fragment[] {
                FavoritesFragment.newFavoritesFragment(appId, eventId),
                NotesFragment.newInstance(appId, eventId)
            };
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }

    /**
     * Produces a single sorted list. It contains one group per feature with a nonzero bookmark
     * count, the groups from removedGroups, and a leading total group. The total is built by
     * AllGroupsMapper from a reduce seeded with 0 over the other two streams.
     */
    public static Observable buildGroupsFromFeatures(final List<BookmarkBriefcase> bookmarks,
                                               Context context,
                                               final List<BookmarkableFeature> features) {
        final Observable<BookmarkableFeature> featureObservable =
                Observable.from(features);

        // Target ids of the note entries only; the other bookmark types are ignored here.
        final Observable<List<String>> noteTargetIds =
                Observable.from(bookmarks).ofType(NoteBriefcase.class)
                        .map(NoteBriefcase::getTargetId)
                        .toList();

        // Gathers the item ids of all features into one set. It is then passed with the note
        // target ids through FilterByIdsMapper, NonZeroFilter and RemovedGroupsMapper.
        final Observable<FeatureBriefcaseGroup> removedGroups = featureObservable
                .reduce(new HashSet<String>(), BookmarkableFeatureCollector.INSTANCE) // collecting ids of this features
                .flatMap(new FilterByIdsMapper(noteTargetIds))
                .filter(NonZeroFilter.INSTANCE)
                .map(new RemovedGroupsMapper(context));

        final Observable<FeatureBriefcaseGroup> featuresIntoGroups = featureObservable
                .map(feature -> {
                    final Set<String> featureItems = getFeatureItems(feature);
                    int count = 0;
                    for (BookmarkBriefcase bookmark : bookmarks) {
                        if (featureItems.contains(bookmark.getTargetId())) {
                            count++;
                        }
                    }
                    if (count == 0) {
                        return null;
                    } else {
                        // Every bookmarkable feature passed in must also be a Feature, or this
                        // cast throws.
                        final Feature baseFeature = (Feature) feature;
                        return new FeatureBriefcaseGroup(count, baseFeature.id(), baseFeature.name(),
                                feature.getClass(), baseFeature.icon());
                    }
                })
                .filter(RxUtils.notNull);

        // The inner streams are concatenated in order: total, features, removed. toSortedList
        // waits for all of them to complete and then orders them with compareFunction.
        return Observable.concat(Observable.just(
                        Observable.concat(featuresIntoGroups, removedGroups)
                                .reduce(0, CountSumFunc.INSTANCE)
                                .map(new AllGroupsMapper(context)),
                        featuresIntoGroups,
                        removedGroups
        ))
        .toSortedList(compareFunction);
    }

    /**
     * Adds the feature's item ids into the given set, changes it in place, and returns the same
     * set, so it can serve as a reduce step.
     */
    public static Set collectFeatureItems(Set items, BookmarkableFeature feature) {
        items.addAll(getFeatureItems(feature));
        return items;
    }

    public static Observable<List<FeatureBriefcaseGroup>> buildFeatureBriefcaseGroups(final List<BookmarkBriefcase> bookmarks,
                                                                                      AppConfigsProvider appConfigsProvider,
                                                                                      AppSettingsProvider appSettingsProvider,
                                                                                      Context context) {

        // first() takes one settings value and completes. Without it, the zip and toList below
        // would wait for the updates stream to end.
        final Observable<HubSettings> hubSettings =
                appSettingsProvider.hubSettingsUpdates().first();

        // Attendees are taken from the bookmark targets. They feed the fake attendee feature,
        // together with the hub settings.
        final Observable<List<Attendee>> attendeeObservable =
                Observable.from(bookmarks)
                        .map(BookmarkBriefcase::getTarget)
                        .ofType(Attendee.class)
                        .toList();

        final Observable appFeatures =
                appConfigsProvider.appStageConfigUpdates().first()
                        .flatMapIterable((Func1) AppFeaturesMapper.INSTANCE);

        // concat places the fake attendee feature before the app features. ofType drops any
        // feature that is not bookmarkable, and toList emits once both sources complete.
        final Observable<List<BookmarkableFeature>> allBookmarkableFeatures = Observable.concat(
                Observable.zip(attendeeObservable, hubSettings, new FakeAttendeeFeatureFactory(context)),
                appFeatures
        )
        .ofType(BookmarkableFeature.class)
        .toList();

        return allBookmarkableFeatures.flatMap(l -> buildGroupsFromFeatures(bookmarks, context, l));
    }

    /**
     * Each briefcase emission is flat-mapped through EventBookmarksMapper for the given event id.
     */
    public static Observable<List<BookmarkBriefcase>> getBookmarkBriefcaseUpdates(
            BriefcaseHelper briefcaseHelper, String eventId) {
        return briefcaseHelper.getBriefcaseObservable().flatMap((Func1) new EventBookmarksMapper(eventId));
    }

    /**
     * Item ids of one feature. The item list first passes through Utils.emptyIfNull, and duplicate
     * ids collapse in the set.
     */
    private static Set<String> getFeatureItems(BookmarkableFeature bookmarkableFeature) {
        final List<? extends Bookmarkable> bookmarkables =
                Utils.emptyIfNull(bookmarkableFeature.getBookmarkableItems());
        final Set<String> set = new HashSet<>();

        for (Bookmarkable bookmarkable : bookmarkables) {
            set.add(bookmarkable.getId());
        }

        return set;
    }
}

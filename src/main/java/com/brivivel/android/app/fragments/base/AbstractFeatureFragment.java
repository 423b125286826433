/*
 * Base for screens that show one feature. create() packs the feature's id, name and type into the
 * arguments, which onCreate, getTitle and getScreenName read back later. onCreateView builds a
 * shared shell, slots the subclass's optional header, content layout and optional container into
 * it, and only then binds views. onViewCreated sets up the toolbar, FAB and pull-to-refresh, and
 * opens Rx subscriptions that end with the view through addOnDestroyViewSubscription. In social
 * mode the notifications presenter is attached between onStart and onStop and updates the badge
 * and counter on the navigation icon.
 */
package com.brivivel.android.app.fragments.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.StickyHeaderSectionIndexer;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.RxStateLinearLayoutManager;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.brivivel.android.app.widget.search.SearchView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.yheriatovych.reductor.Cursor;

import javax.inject.Inject;

import app.ui.fragments.actions.CloseFragmentClickListener;
import app.ui.fragments.actions.FeatureOpenAction;
import app.ui.fragments.actions.ListRefreshDelayFunc;
import app.ui.fragments.actions.ScrollIdleFilter;
import app.ui.fragments.actions.SearchClearAction;
import app.ui.fragments.actions.StickyHeaderRefreshAction;
import app.ui.fragments.actions.ToolbarColorsAction;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;

public abstract class AbstractFeatureFragment<T extends Feature>
        extends AbstractSearchableFragment<SearchView>
        implements AppStageInjectable {

    /**
     * Argument key for the feature type, which getScreenName reads back.
     */
    private static final String FEATURE_TYPE = "featureType";

    /**
     * Zero, the same value getContentContainerResource returns by default to mean no container.
     */
    public static final int NO_LAYOUT;

    static {
        NO_LAYOUT = 0;
    }

    @Inject
    public AppSettingsProvider appSettingsProvider;
    @Inject
    public AppConfigsProvider appConfigsProvider;
    @Inject
    public NotificationsPresenter notificationsPresenter;
    @Inject
    public AppMetadataHelper metadataHelper;
    @Inject
    public Cursor<AppearanceSettings.Colors> appColorsCursor;

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.empty_text) public TextView mEmptyTextView;
    @BindView(R.id.no_content) public TextView mNoContentTextView;
    @BindView(R.id.fab) public FloatingActionButton mFab;

    @BindView(R.id.sticky_header_layout) public StickyHeaderLayout mStickyHeaderLayout;

    @BindColor(R.color.ocean_blue) public int mFabColor;

    /**
     * Created in setupToolbar, and only in social mode. The notification callbacks in onStart,
     * which are also social-only, draw on it.
     */
    private CounterDrawableWrapper navigationIcon;

    /**
     * Assigned by hand in onCreateView rather than by view binding.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public View contentView;

    public String featureId;

    private Unbinder mUnbinder;

    private static final String PARAM_TITLE = "AbstractFeatureFragment.PARAM_TITLE";

    /**
     * Static accessor so code outside this class, and the anonymous view in onStart, can reach the
     * private icon.
     */
    public static CounterDrawableWrapper getNavigationIcon(AbstractFeatureFragment fragment) {
        return fragment.navigationIcon;
    }

    public static void setSearchEnabled(AbstractFeatureFragment fragment, boolean enabled) {
        fragment.enableSearch(enabled);
    }

    /**
     * The title and type keys must match the ones getTitle and getScreenName read, and the literal
     * "featureId" must match onCreate. The unchecked cast returns the instantiated fragment as the
     * requested subclass.
     */
    public static <T extends Feature, F extends AbstractFeatureFragment<T>>
    F create(T feature, Class<F> fragmentClazz, Context context) {
        Bundle args = new Bundle();
        args.putString("featureId", feature.id());
        args.putString(PARAM_TITLE, feature.name());
        args.putString(FEATURE_TYPE, feature.type());
        return (F)instantiate(context, fragmentClazz.getName(), args);
    }

    @Override
    public String getTitle(Context context) {
        // The context argument is unused; the title always comes from the arguments set in
        // create().
        return getArguments().getString(PARAM_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments returns null unless arguments were set, so a fragment not built through
        // create() fails here.
        featureId = getArguments().getString("featureId");
        // Whether search actually becomes active also depends on isSearchable.
        enableSearch(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.fragment_abstract_feature, container, false);

        AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.app_bar);

        int headerLayout = getHeaderLayoutResource();
        // -1 is the default from getHeaderLayoutResource and means there is no header to add to
        // the app bar.
        if (headerLayout != -1) {
            View header = inflater.inflate(headerLayout, null);
            appBarLayout.addView(header);
        }

        // The subclass's content is placed inside the swipe layout so that pulling on it triggers
        // onRefresh.
        contentView = inflater.inflate(getLayoutResource(), null);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.addView(contentView);

        ViewGroup headerView = (ViewGroup) v.findViewById(R.id.sticky_content);
        // Inflated against headerView for its layout params but not attached, then added
        // explicitly.
        headerView.addView(inflater.inflate(
                R.layout.adapter_item_section_header,
                headerView,
                false
        ));

        // A zero resource means no container is inflated. Otherwise it is inflated straight into
        // content_container.
        if (getContentContainerResource() != 0) {
            ViewGroup contentContainer = (ViewGroup) v.findViewById(R.id.content_container);
            inflater.inflate(getContentContainerResource(), contentContainer, true);
        }

        // Binding comes after every piece has been inserted, so views from the header, content and
        // container layouts can be bound too.
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a view that was never bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Both providers reload, but the spinner only follows appConfigsProvider's loading state,
     * through the subscription set up in onViewCreated.
     */
    public void onRefresh() {
        appSettingsProvider.reload();
        appConfigsProvider.reload();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Notification badges exist only in social mode, matching the icon setupToolbar creates.
        if (metadataHelper.isSocial()) {
            notificationsPresenter.attachView(new NotificationsPresenter.SimpleView() {
                @Override
                public void showNewNotificationsMark(boolean show) {
                    getNavigationIcon(AbstractFeatureFragment.this).showNotificationMark(show);
                }

                @Override
                public void showTotalCount(int totalCount) {
                    getNavigationIcon(AbstractFeatureFragment.this).setCounterValue(totalCount);
                }
            });
        }
    }

    @Override
    public void onStop() {
        notificationsPresenter.detachView();
        super.onStop();
    }

    private void enableSearch(boolean enable) {
        // enable=true still gives NONE when isSearchable() is false, so a subclass that overrides
        // it to false never gets menu search.
        if (enable && isSearchable()) {
            setSearchType(AbstractSearchableFragment.SearchType.MENU);
        } else {
            setSearchType(AbstractSearchableFragment.SearchType.NONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        AppearanceSettings.Colors appColors = appColorsCursor.getState();
        // Social mode gets the drawer icon with a counter, and no click listener is set here.
        // Otherwise a tinted back arrow closes this fragment when tapped.
        if (metadataHelper.isSocial()) {
            navigationIcon = Utils.getNavigationDrawerIcon(getActivity());
            navigationIcon.setTint(appColors.foreground());
            toolbar.setNavigationIcon(navigationIcon);
        } else {
            Drawable navigationIcon = Utils.tintedDrawable(getActivity(),
                    R.drawable.ic_arrow_back, appColors.foreground());
            toolbar.setNavigationIcon(navigationIcon);
            toolbar.setNavigationOnClickListener(new CloseFragmentClickListener(this));
        }
        toolbar.setTitle(getTitle(getContext()));
    }

    @Override
    public void attachSearchListeners(SearchView searchView) {
        super.attachSearchListeners(searchView);
        // Each time search closes, SearchClearAction runs on the main thread against this search
        // view.
        mSearchClosedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchClearAction(searchView));
    }

    /**
     * Each change first hides both placeholder texts, then decides what to show. With count 0 and
     * no search phrase, the no-content text shows and search is disabled, returning before search
     * is re-enabled. With count 0 and phrase "abc", the search placeholder is filled in and search
     * stays enabled. With count greater than 0, both texts stay hidden and search is enabled.
     */
    public RecyclerView.AdapterDataObserver createEmptyStateObserver(
            final RecyclerView.Adapter adapter) {
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getItemCount();

                mEmptyTextView.setVisibility(View.GONE);
                mNoContentTextView.setVisibility(View.GONE);

                if (count == 0) {
                    CharSequence searchPhrase = getSearchPhrase();
                    if (TextUtils.isEmpty(searchPhrase)) {
                        mNoContentTextView.setVisibility(View.VISIBLE);
                        setSearchEnabled(AbstractFeatureFragment.this, false);
                        return;
                    } else {
                        Utils.setEmptyPlaceholderForSearch(count, searchPhrase, mEmptyTextView);
                    }
                }

                setSearchEnabled(AbstractFeatureFragment.this, true);
            }
        };
        // Run once right away so the placeholders reflect the adapter before its first change
        // event.
        observer.onChanged(); // initial state
        // The adapter outlives the view, so the caller's registration is undone when the view goes.
        addOnDestroyViewSubscription(BooleanSubscription.create(() -> adapter.unregisterAdapterDataObserver(observer)));
        return observer;
    }

    public LinearLayoutManager setupStickyLayoutManager(RecyclerView recyclerView,
                                                        StickyHeaderSectionIndexer sectionIndexer) {
        // The layout manager emits layout states. Only idle ones pass, they are debounced by a
        // delay that ListRefreshDelayFunc works out from the list, and then the sticky header is
        // refreshed on the main thread.
        RxStateLinearLayoutManager linearLayoutManager
                = new RxStateLinearLayoutManager(getActivity());

        Observable scrollStateChanges =
                linearLayoutManager.layoutStates
                        .filter(ScrollIdleFilter.INSTANCE);

        ListRefreshDelayFunc refreshDelayFunc = new ListRefreshDelayFunc(recyclerView);

        addOnDestroyViewSubscription(scrollStateChanges.debounce(refreshDelayFunc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StickyHeaderRefreshAction(this, recyclerView, sectionIndexer))
        );
        return linearLayoutManager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupToolbar then sets the icon and title on this same toolbar.
        getBaseActivity().setSupportActionBar(toolbar);
        setupToolbar();

        // The FAB lookup is optional in the binding, so it can be null. It is shown only in social
        // mode.
        if (mFab != null) {
            Utils.setFabColor(mFab, mFabColor);
            mFab.setVisibility(isNotSocial() ? View.GONE : View.VISIBLE);
        }

        // Scales the indicator and moves its resting position 64dp down from the top.
        swipeRefreshLayout.setProgressViewOffset(
                true,
                0, Utils.dipToPixels(getBaseActivity(), 64)
        );

        swipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        // The spinner is driven by the subscription below from the configs' loading flag, not by
        // the refresh call itself.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        addOnDestroyViewSubscription(
                appConfigsProvider.viewState()
                        .map(AppConfigs.ViewState::loading)
                        .subscribe(swipeRefreshLayout::setRefreshing)
        );

        addOnDestroyViewSubscription(
                RxUtils.asObservable(appColorsCursor)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ToolbarColorsAction(this))
        );

        addOnDestroyViewSubscription(
                appConfigsProvider.appStageConfigUpdates()
                        .distinctUntilChanged()
                        .subscribe(new FeatureOpenAction(this))
        );

        // The sticky header starts hidden.
        mStickyHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public String getScreenName() {
        // Falls back to "no-name" when no feature type was stored.
        return getArguments().getString(FEATURE_TYPE, "no-name");
    }

    @Override
    public int getSearchViewId() {
        return R.id.search_view;
    }

    public boolean isSearchable() {
        return true; // be default search is available
    }

    /**
     * Subclasses fill their views from the feature and the current stage config.
     */
    public abstract void bindFeature(T feature, AppStageConfig settings);
    /**
     * -1 means no header; onCreateView checks for exactly this value.
     */
    public int getHeaderLayoutResource() {
        return -1;
    }
    public int getContentContainerResource() {
        return 0; // no container
    }
}

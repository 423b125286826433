/*
 * Presents a modal search screen. Text typed into the inherited search view flows as searchObs to
 * GlobalSearchPresenter, which calls back onSearchResult, onSearchEmpty, onSearchError or
 * showProgress to change what is shown. The adapter is built once in onCreate. Views, list wiring
 * and Rx subscriptions are set up in each onViewCreated and handed to addOnDestroyViewSubscription
 * for teardown. The presenter is attached in onStart and detached in onStop, so its callbacks are
 * expected only between those calls. Queries are reported for analytics after a pause in typing,
 * and tapping a result reports the item and switches content to it.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.SearchAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.schedule.ScheduleUtils;
import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import app.ui.menu.actions.GuideExitAction;
import app.ui.menu.actions.NonEmptyQueryFilter;
import app.ui.menu.actions.ReportAppSearchAction;
import app.ui.menu.actions.SearchListenErrorAction;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.SearchEngine;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.brivivel.android.app.widget.search.SearchView;
import com.yheriatovych.reductor.Cursor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.subscriptions.BooleanSubscription;

import timber.log.Timber;

/**
 * Fragment for search function of app.
 */
public class SearchFragment extends AbstractSearchableFragment<SearchView> implements AppStageInjectable, GlobalSearchPresenter.View {
    /**
     * Passed as the third argument of TwoWayDividerDecoration in onViewCreated.
     */
    public static final int NO_VALUE = 0;

    /**
     * Set by injectMembers through the AppStageComponent; these fields are null until that
     * injection has run.
     */
    @Inject public GlobalSearchPresenter globalSearchPresenter;
    @Inject public KeenHelper keenHelper;
    @Inject public Cursor<HubSettings> hubSettingsCursor;
    @Inject public AppConfigsProvider appConfigsProvider;

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.empty_text_view) public TextView mEmptyTextView;
    @BindView(R.id.sticky_header_layout) public StickyHeaderLayout mStickyHeaderLayout;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.progress_view) public MaterialProgressView progressView;

    /**
     * Created in onCreate and kept across view recreation; each onViewCreated registers a new
     * observer on it and sets it on the new RecyclerView.
     */
    private SearchAdapter searchAdapter;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.search);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchAdapter = new SearchAdapter(getActivity());
        // Every item tap is routed to handleObjectClick with the tapped data object.
        searchAdapter.setOnItemClickListener(this::handleObjectClick);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setSupportActionBar(toolbar);

        // The sticky header stays hidden until switchToResultState shows it, so no header appears
        // over an empty list.
        mStickyHeaderLayout.setVisibility(View.GONE);

        // Shows the empty text when the adapter holds zero items and hides it for one or more.
        // Only whole-data-set notifications reach onChanged, because the range callbacks keep
        // their default empty bodies.
        final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                boolean hasItems = searchAdapter.getItemCount() >= 1;
                mEmptyTextView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            }
        };

        searchAdapter.registerAdapterDataObserver(adapterDataObserver);

        // BooleanSubscription runs its action when unsubscribed, so handing it to
        // addOnDestroyViewSubscription ties removal of this observer to that teardown; without it,
        // every recreated view would stack another observer on the same long-lived adapter.
        addOnDestroyViewSubscription(BooleanSubscription.create(() -> {
            //noinspection ConstantConditions
            searchAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }));

        // Captured in a local so the teardown lambda clears the adapter on this exact RecyclerView
        // instance, not on whatever the field points to later.
        final RecyclerView boundRecyclerView = recyclerView;
        recyclerView.setAdapter(searchAdapter);
        addOnDestroyViewSubscription(BooleanSubscription.create(() -> boundRecyclerView.setAdapter(null)));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getActivity(),
                R.drawable.divider_guide_section_header,
                NO_VALUE,
                R.drawable.divider_guide_list,
                Integer.valueOf(1)));

        // The adapter's section header layout is inflated with attachToRoot false and added by
        // hand, so the pinned header uses the same layout as the in-list section headers.
        final ViewGroup headerViewGroup = (ViewGroup) mStickyHeaderLayout.findViewById(R.id.sticky_content);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        headerViewGroup.addView(inflater.inflate(
                searchAdapter.getSectionHeaderLayout(),
                headerViewGroup,
                false));

        // On every scroll step the sticky layout receives the list and the adapter so it can
        // update the pinned header.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mStickyHeaderLayout.doTheStickyThing(recyclerView, searchAdapter);
            }
        });

        // Must run on each view creation, because the earlier subscriptions were handed to
        // addOnDestroyViewSubscription together with the previous view.
        setupSubscriptions();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search;
    }

    @Override
    public int getSearchViewId() {
        return R.id.search_view;
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop limits presenter callbacks to the period when the
        // fragment is started.
        globalSearchPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        globalSearchPresenter.detachView();
    }

    @Override
    public void onSearchEngineCreated(SearchEngine searchEngine) {
        // Only the inherited searchObs stream is passed on; from here on the presenter reads
        // queries from it.
        globalSearchPresenter.observeQueryUpdates(searchObs);
    }

    @Override
    public void onSearchResult(List<Object> objects) {
        Timber.d("onSearchResult %s", objects.size());
        // Settings are taken from the current HubSettings state before the items are set, so rows
        // are bound with up-to-date settings.
        searchAdapter.updateSettings(hubSettingsCursor.getState());
        // Uses the app stage config to decide whether the adapter marks sessions that are already
        // past.
        boolean considerPastEvent = ScheduleUtils.shouldIndicatePastSessions(
                appConfigsProvider.getAppStageConfig().data());
        searchAdapter.setItems(objects, considerPastEvent);
        switchToResultState();
    }

    @Override
    public void onSearchEmpty(String query) {
        Timber.d("onSearchEmpty %s", query);
        // Progress is hidden and the adapter emptied first, then the message and visibility below
        // are set explicitly.
        switchToEmptyState();

        // An empty or null query leaves the text blank. For the query "jazz", the text becomes the
        // no_results_found_for_s string with "jazz" inserted.
        if (TextUtils.isEmpty(query)) {
            mEmptyTextView.setText("");
        } else {
            mEmptyTextView.setText(getString(R.string.no_results_found_for_s, query));
        }
        mEmptyTextView.setVisibility(View.VISIBLE);
        mStickyHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSearchError(Throwable e) {
        // Hides progress and the sticky header but keeps the current items, then shows the error
        // to the user.
        switchSuggestionState();
        Utils.userError(getActivity(), e, getString(R.string.error), "Fail");
    }

    @Override
    public void showProgress() {
        progressView.show(true);
        // Hidden so the empty text does not sit under the spinner while a search runs.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void setAppColors(AppearanceSettings.Colors mColors) {
        toolbar.setBackgroundColor(mColors.background());
        toolbar.setTitleTextColor(mColors.foreground());
        // The drawer icon gets the same foreground tint as the title, so both match the toolbar
        // background.
        Drawable navigationDrawerIcon = Utils.getNavigationDrawerIcon(getContext());
        navigationDrawerIcon.setTint(mColors.foreground());
        toolbar.setNavigationIcon(navigationDrawerIcon);
    }

    private void setupSubscriptions() {
        // A query is reported only once it has stayed unchanged for 2 seconds, passes
        // NonEmptyQueryFilter, and differs from the previously reported one. For example, typing
        // "ab" then "abc" within 2 seconds reports only "abc", and settling on "abc" again right
        // after reports nothing new.
        addOnDestroyViewSubscription(
                searchObs.debounce(2, TimeUnit.SECONDS)
                            .filter(NonEmptyQueryFilter.INSTANCE)
                            .distinctUntilChanged()
                            .subscribe(new ReportAppSearchAction(this), SearchListenErrorAction.INSTANCE));


        // take(1) makes GuideExitAction run at most once, on the first close event for this view.
        addOnDestroyViewSubscription(
                mSearchClosedObservable
                        .take(1)
                        .subscribe(new GuideExitAction(this)));
    }

    private void switchToResultState() {
        mStickyHeaderLayout.setVisibility(View.VISIBLE);
        progressView.hide();
    }

    private void switchToEmptyState() {
        progressView.hide();
        searchAdapter.setItems(Collections.emptyList());
    }

    private void switchSuggestionState() {
        progressView.hide();
        mStickyHeaderLayout.setVisibility(View.GONE);
    }

    private void handleObjectClick(Object data) {
        // A null result means the item has no destination; the tap is then ignored and nothing is
        // reported.
        SwitcherParams params = NavigationParams.fromObjectItem(data);
        if (params != null) {
            String fromButton = "search";
            // Only GuideItem and Place taps are reported, with source "search" and null as the
            // fourth argument; other item types navigate without a report.
            if (data instanceof GuideItem) {
                GuideItem item = (GuideItem) data;
                keenHelper.reportObjectDetails(item.getFeatureId(), item.getType(), item.getId(), null, fromButton);
            } else if (data instanceof Place) {
                Place item = (Place) data;
                keenHelper.reportObjectDetails(item.featureId(), item.type(), item.id(), null, fromButton);
            }

            contentSwitcher().switchContent(params);
        }
    }
}

/*
 * Shows a searchable, filterable list of attendees driven by AttendeeSearchPresenter, whose View
 * callbacks push loading state, results, filter counts and whether filtering is offered. The
 * presenter is attached in onStart and detached in onStop, and the first start also applies any
 * filter from the content params. Typed queries reach the presenter through performSearch, and
 * scrolling near the end asks it to load more. onSelectFilter opens the attendee filter screen for
 * a result, which onActivityResult passes to applyFilter. A FilterPanelController shows the
 * filtered total and a clear action, while the search view receives the applied filter count.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.attendees.AttendeeAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.model.attendee.AttendeeFilterKt;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilteredListParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.controller.FilterPanelController;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.brivivel.android.app.widget.search.FilterSearchView;
import com.brivivel.android.app.widget.search.SearchView;
import com.yheriatovych.reductor.Cursor;

import java.util.List;

import javax.inject.Inject;

import app.guide.filter.actions.ClearFilterAction;
import app.guide.filter.actions.FilterVisibilityAction;
import app.guide.filter.actions.FiltersCountAction;
import app.guide.filter.actions.OpenAttendeeAction;
import app.guide.filter.actions.SelectFilterClickListener;

import timber.log.Timber;

public class AttendeeFilteredListFragment extends AbstractSearchableFragment<SearchView> implements
        AppStageInjectable,
        ParametrizedFragment,
        AttendeeSearchPresenter.View {

    //region field declarations
    private static final int LOAD_MORE_THRESHOLD = 5;

    @Inject public Cursor<HubSettings> hubSettingsCursor;
    @Inject public Cursor<AppearanceSettings.Colors> appColorsCursor;
    @Inject public KeenHelper mKeenHelper;
    @Inject public AttendeeSearchPresenter attendeeSearchPresenter;
    @Inject public FollowBookmarkController mBookmarkController;

    public static final int initialCount = 0;
    /**
     * Created in onViewCreated; the presenter is attached only later, in onStart, so its callbacks
     * find this already set.
     */
    private FilterPanelController mFilterPanelController;

    @BindView(R.id.filter_results_panel) public View mFilterResultsView;
    @BindView(R.id.progress_wheel) public MaterialProgressView progressView;
    @BindView(R.id.sticky_layout) public StickyHeaderLayout mStickyHeaderLayout;
    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.empty_text) public TextView mEmptyText;

    private AttendeeAdapter mAttendeeAdapter;
    /**
     * Set on the first onStart so the params filter is not applied again on later starts.
     */
    private boolean mParamsFilterApplied;
    //endregion

    @Override
    public void attachSearchListeners(SearchView searchView) {
        // The search view must be a FilterSearchView; otherwise this cast throws before any
        // listener is attached.
        FilterSearchView filterSearchView = (FilterSearchView) searchView;
        super.attachSearchListeners(searchView);

        filterSearchView.setFilterClickListener(new SelectFilterClickListener(this));
    }

    //region AppStageInjectable
    @Override public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
    //endregion

    //region Fragment lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built in onCreate, so it outlives view re-creation and is reattached in
        // each onViewCreated.
        mAttendeeAdapter = new AttendeeAdapter(getBaseActivity(), mBookmarkController, true);
        mAttendeeAdapter.setOnItemClickListener(new OpenAttendeeAction(this));
        setSearchType(SearchType.STANDALONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code with an OK result is read as a filter; a cancelled result leaves the
        // current filter in place.
        if (resultCode == Activity.RESULT_OK) {
            AttendeeFilter extras = data.getParcelableExtra(AttendeeFilterFragment.RESULT_FILTER);
            attendeeSearchPresenter.applyFilter(extras);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFilterPanelController = new FilterPanelController(mFilterResultsView,
                new ClearFilterAction(this));

        AppearanceSettings.Colors colors = getBaseActivity().getAppColors();
        Utils.setupBackPressToolbar(getBaseActivity(), mToolbar, colors);

        mFilterPanelController.setPanelColor(colors.background());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setBackgroundColor(Color.WHITE);

        // The sticky header starts hidden, though the scroll listener still hands it every scroll.
        mStickyHeaderLayout.setVisibility(View.GONE);
        // Bookmark state is refreshed before the adapter, which shares this controller, is
        // attached.
        mBookmarkController.update();
        mRecyclerView.setAdapter(mAttendeeAdapter);
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(),
                R.drawable.divider_guide_section_header, DividerItemDecoration.VERTICAL,
                R.drawable.divider_guide_list));

        getBaseActivity().setSupportActionBar(mToolbar);

        // This cast holds because a LinearLayoutManager was set above.
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mStickyHeaderLayout.doTheStickyThing(recyclerView, mAttendeeAdapter
                );
                // With 20 items and item 16 last visible, 20 - 16 = 4, which is under 5, so
                // loadMore runs; it runs again on every later scroll event that still meets the
                // condition.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (totalItemCount - lastVisibleItem < LOAD_MORE_THRESHOLD) {
                    attendeeSearchPresenter.loadMore();
                }
            }
        });
    }

    @Override public int getSearchViewId() {
        return R.id.search_view;
    }

    @Override public int getLayoutResource() {
        return R.layout.fragment_filtered_list;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view is attached before applying the params filter so results reach this fragment.
        // The params filter is applied on the first start only; an empty filter is skipped, and
        // onStop detaches again.
        attendeeSearchPresenter.attachView(this);
        if (!mParamsFilterApplied) {
            mParamsFilterApplied = true;
            AttendeeFilter filter = ((AttendeeFilteredListParams) getContentParams(this))
                    .getAttendeeFilter();
            if (!AttendeeFilterKt.isEmpty(filter)) {
                attendeeSearchPresenter.applyFilter(filter);
            }
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Each resume adds a subscription that forwards every emitted query to performSearch.
        addOnPauseSubscription(searchObs.subscribe(query -> performSearch(query)));
    }

    @Override
    public void onStop() {
        attendeeSearchPresenter.detachView();

        super.onStop();
    }
    //endregion

    //region Implementation
    private void performSearch(String searchPhrase) {
        // Each query is reported to analytics before the presenter searches.
        mKeenHelper.reportAttendeeSearch(searchPhrase);
        attendeeSearchPresenter.search(searchPhrase, false);
    }

    @Override public void onAttendeesLoaded(List<Attendee> attendeeList, int allAttendeesCount,
                                            boolean isFilterEnabled) {
        // Hub settings are read on each load, so hiding position or company takes effect with the
        // next result.
        HubSettings hubSettings = hubSettingsCursor.getState();
        mAttendeeAdapter.showPosition(!hubSettings.hideProfilePosition);
        mAttendeeAdapter.showCompany(!hubSettings.hideProfileCompany);

        mAttendeeAdapter.setItems(attendeeList);
        // The panel gets allAttendeesCount from the presenter rather than attendeeList.size().
        mFilterPanelController.setFilteredResultCount(allAttendeesCount);

        // The placeholder depends on both the number of items and the current search phrase.
        Utils.setEmptyPlaceholderForSearch(attendeeList.size(), getSearchPhrase(), mEmptyText);
    }

    @Override public void onAttendeesLoadingError(Throwable e) {
        Timber.e(e, "Attendee search failed");
    }

    @Override public void onAttendeesLoading(boolean isLoading) {
        if (isLoading) {
            // INVISIBLE keeps the list's layout space while the progress view shows.
            mRecyclerView.setVisibility(View.INVISIBLE);
            mEmptyText.setVisibility(View.GONE);
            progressView.show();
        } else {
            progressView.hide();
            mRecyclerView.setVisibility(View.VISIBLE);
            // Each finished load scrolls the list back to its top.
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onAttendeesLoadingMore(boolean isLoadingMore) {
    }

    @Override
    public void onSelectFilter(AttendeeAvailableFilters availableFilters, AttendeeFilter filter) {
        // Uses request code 0; the filter screen's result comes back through onActivityResult.
        contentSwitcher().switchContentForResult(ContentTypes.ATTENDEE_FILTER, AttendeeFilterParams
                .create(filter, availableFilters), 0);
    }

    @Override public void onFilterApplied(AttendeeFilter filterData) {
        // The count goes to the search view through FiltersCountAction, and the panel shows only
        // when it is above zero, so a count of 0 hides it.
        int filterCount = AttendeeFilterKt.getAppliedFiltersCount(filterData);
        withSearchView(new FiltersCountAction(filterCount));
        mFilterPanelController.changeVisibility(filterCount > 0);
    }

    @Override public void onFilteringEnabled(boolean isFilteringEnabled) {
        withSearchView(new FilterVisibilityAction(isFilteringEnabled));
        if (isFilteringEnabled) {
            // The tooltip is considered only when filtering is turned on.
            showFilterTooltip();
        }
    }

    private void showFilterTooltip() {
        final int margin = getResources().getDimensionPixelSize(R.dimen.margin_extra_small);
        final int tooltipMargin = getResources().getDimensionPixelSize(R.dimen
                .margin_extra_tiny);

        SharedPreferences preferences = getBaseActivity().getAppSharedPreferences();
        // The preference flag makes the tooltip appear once; it is written right after the first
        // display is scheduled.
        boolean shown = preferences.getBoolean("filter_tooltip_showed", false);
        if (!shown) {
            addOnPauseSubscription(Utils.showTooltip(getActivity(), getString(R.string
                            .filter_search_results),
                    new Point(tooltipMargin, Utils.getActionBarSize(getActivity()) - margin)));
            preferences.edit().putBoolean("filter_tooltip_showed", true).apply();
        }
    }
    //endregion
}

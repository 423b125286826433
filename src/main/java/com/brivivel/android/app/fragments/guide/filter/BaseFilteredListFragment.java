/*
 * Abstract list screen that loads feature metadata, turns it into a searchable stream of items,
 * applies the current filter and hands the surviving items on for display. onCreate seeds
 * filterSubject with the subclass's default filter and shares the metadata stream through
 * ReplayingShare, so each subscriber gets the latest metadata without a second load. onViewCreated
 * combines the searched items with filterSubject to produce the shown list. attachSearchListeners
 * combines metadata with the item list to decide whether the filter control on the
 * FilterSearchView is shown, enabled and clickable. A filter that comes back through
 * onActivityResult is pushed into filterSubject, which runs the filtering again.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.controller.FilterPanelController;
import com.brivivel.android.app.widget.search.FilterSearchView;
import com.brivivel.android.app.widget.search.SearchView;

import app.guide.filter.actions.ApplyFilterFunc;
import app.guide.filter.actions.ClearResultsAction;
import app.guide.filter.actions.FilterErrorLogger;
import app.guide.filter.actions.FilterStateUpdater;
import app.guide.filter.actions.OpenModalClickListener;
import app.guide.filter.actions.ResultsUpdater;
import com.jakewharton.rx.transformer.ReplayingShare;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base fragment for displaying filtered items from the app stage config.
 *
 * @param <Filter>          type of filter data.
 * @param <Item>            type of items.
 * @param <FeatureMetadata> type of feature metadata.
 */
public abstract class BaseFilteredListFragment<Filter extends FilterData, Item extends SearchableItem, FeatureMetadata>
        extends AbstractSearchableFragment {
    /**
     * Preference key recording that the filter tooltip has been shown; showFilterTooltip reads it
     * and sets it.
     */
    public static final String FILTER_TOOLTIP_SHOWED = "filter_tooltip_showed";

    /**
     * Outer stream of searched item streams; each inner Observable is one pass of items that
     * toList gathers into a list. Both onViewCreated and attachSearchListeners assign it, and
     * whichever runs last leaves its stream here.
     */
    public Observable<Observable<Item>> itemsObservable;
    /**
     * Holds the current filter. As a BehaviorSubject it hands its current value to each new
     * subscriber, such as FilterStateUpdater, and subclasses can read it with getValue.
     */
    public BehaviorSubject<Filter> filterSubject;
    public FilterPanelController filterPanelController;

    /**
     * Shared with ReplayingShare in onCreate, so the load runs once while subscribed and late
     * subscribers get the last metadata.
     */
    private Observable<FeatureMetadata> metadataObservable;

    @BindView(R.id.empty_text)
    public TextView mEmptyText;

    @BindView(R.id.sticky_layout)
    public StickyHeaderLayout mStickyHeaderLayout;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.filter_results_panel)
    public View mFilterResultsView;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_filtered_list;
    }

    @Override
    public int getSearchViewId() {
        return R.id.search_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view exists, because onViewCreated and attachSearchListeners subscribe to
        // both fields.
        filterSubject = BehaviorSubject.create(createDefaultFilter());
        metadataObservable = loadMetadata().compose(ReplayingShare.instance());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setSupportActionBar(mToolbar);

        filterPanelController = new FilterPanelController(
                mFilterResultsView,
                new ClearResultsAction(this)
        );
        final AppearanceSettings.Colors colors = getBaseActivity().getAppColors();
        Utils.setupBackPressToolbar(getBaseActivity(), mToolbar, colors);
        filterPanelController.setPanelColor(colors.background());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        //All fragments that extend BaseFilteredListFragment do NOT have sticky headers
        mStickyHeaderLayout.setVisibility(View.GONE);

        // Maps each metadata emission to its items and runs them through RxUtils.search together
        // with the search phrase stream searchObs.
        final Observable searchedObs = RxUtils.search(this.searchObs, metadataObservable.map(this::getItemsForMetadata));
        // One shared search stream that replays its latest value to each new subscriber
        final Observable sharedItemsObs = searchedObs.compose(ReplayingShare.instance());

        // Whenever the searched items or the filter change, ApplyFilterFunc yields the matching
        // item stream, toList turns it into one list, and ResultsUpdater gets it on the main
        // thread. FilterErrorLogger handles errors, and the subscription is tied to the view's
        // lifetime.
        addOnDestroyViewSubscription(
                Observable.combineLatest(
                        itemsObservable = sharedItemsObs,
                        filterSubject,
                        new ApplyFilterFunc(this)
                ).flatMap(
                        Observable::toList
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        new ResultsUpdater(this),
                        FilterErrorLogger.INSTANCE
                )
        );
    }

    @Override
    public void attachSearchListeners(SearchView searchView) {
        // The cast requires the view behind getSearchViewId to be a FilterSearchView; any other
        // SearchView throws ClassCastException.
        FilterSearchView filterSearchView = (FilterSearchView) searchView;
        super.attachSearchListeners(filterSearchView);
        /**
         * Get Observable of feature.
         *
         * Get Observable of items from Features.
         */
        final Observable searchedObs = RxUtils.search(searchObs, metadataObservable.map(
                this::getItemsForMetadata
        ));
        // Builds a separate shared search stream here, which the metadata combination below
        // consumes.
        itemsObservable = searchedObs.compose(ReplayingShare.instance());
        //initially, filter is not visible, (metadata is not loaded, we dont know if items are filterable)
        filterSearchView.setFilterVisible(false);
        /*
        * combine metadata and item streams, to check if feature has group/filters and items count
        */
        addOnDestroyViewSubscription(
                Observable.combineLatest(
                        metadataObservable,
                        itemsObservable.flatMap(
                                Observable::toList
                        ),
                        Pair::create
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        pair -> {
                            // Runs on the main thread with the latest metadata and item list. The
                            // tooltip check comes after, so it sees the visibility that was just
                            // set.
                            updateFilterState(filterSearchView, pair.first, pair.second);
                            /*
                            * To show tooltip, we need to wait, when filterview will be visible,
                            * which depends of previous rx processing.
                            * */
                            showFilterTooltip(filterSearchView);
                        },
                        FilterErrorLogger.INSTANCE
                )
        );

        // Each filter change, starting with the value the BehaviorSubject replays on subscribe,
        // goes to FilterStateUpdater with the search view.
        addOnDestroyViewSubscription(
                filterSubject.subscribe(
                        new FilterStateUpdater(this, filterSearchView)
                )
        );
    }

    /**
     * Shows the tooltip only when the filter control is visible and the preference flag is still
     * unset.
     */
    private void showFilterTooltip(FilterSearchView filterSearchView) {
        if (filterSearchView.isFilterVisible()) {
            final int pivotDeltaY = getResources().getDimensionPixelSize(R.dimen.margin_extra_small);
            final int pivotDeltaX = getResources().getDimensionPixelSize(R.dimen.margin_extra_tiny);
            final SharedPreferences prefs = getBaseActivity().getAppSharedPreferences();
            final boolean shown = prefs.getBoolean(FILTER_TOOLTIP_SHOWED, false);
            if (!shown) {
                // The tooltip subscription is registered with addOnPauseSubscription. Its anchor
                // is the tiny margin across, and one action bar height less the small margin down.
                addOnPauseSubscription(
                        Utils.showTooltip(getActivity(), getString(R.string.filter_search_results),
                                new Point(pivotDeltaX, Utils.getActionBarSize(getActivity()) - pivotDeltaY))
                );
                // The flag is saved as soon as the tooltip is requested, so later emissions of
                // metadata or items do not show it again.
                prefs.edit().putBoolean(FILTER_TOOLTIP_SHOWED, true).apply();
            }
        }
    }

    /**
     * Update filter visibility & enabled/disabled state depending on feature filters & list of items.
     *
     * @param filterSearchView View.
     * @param metadata         Metadata of app stage config feature.
     * @param items            Items of the current app stage config feature.
     */
    private void updateFilterState(FilterSearchView filterSearchView, FeatureMetadata metadata, List<Item> items) {
        // Example: a filterable feature with three items and hasFilters true gives a visible,
        // enabled filter with a click listener. With one item, the filter is disabled, and it is
        // hidden if the search phrase is empty.
        final boolean isFilterable = isFilterable(metadata);
        if (isFilterable) {
            // Lists of zero or one item never get an active filter, whatever hasFilters would say.
            final boolean itemSizeThreshold = items.size() > 1;
            final boolean filterHasThresholdItems = itemSizeThreshold && hasFilters(items, metadata);
            // Visibility changes only with an empty search phrase, but the enabled state and the
            // listener are always updated.
            final boolean searchPhraseIsEmpty = TextUtils.isEmpty(filterSearchView.getSearchPhrase());
            final boolean filterIsVisible = filterHasThresholdItems;
            final boolean filterIsEnabled = filterHasThresholdItems;

            filterSearchView.setFilterEnabled(filterIsEnabled);
            if (searchPhraseIsEmpty) {
                //Don't modify visibility, if search phrase is present.
                filterSearchView.setFilterVisible(filterIsVisible);
            }
            // A disabled filter gets a null listener, so a tap does nothing; an enabled one gets
            // an OpenModalClickListener holding this item list and metadata.
            filterSearchView.setFilterClickListener(
                    !filterIsEnabled
                            ? null
                            : new OpenModalClickListener(
                            this,
                            items,
                            metadata
                    )
            );
        } else {
            //Filter should be GONE, when feature is not filterable
            filterSearchView.setFilterVisible(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancel, keeps the current filter. An OK result must carry a
        // Parcelable extra named "filter", which is the extra BaseFilterFragment_ViewBinding's
        // apply button sets.
        if (resultCode == Activity.RESULT_OK) {
            Filter newFilter = data.getParcelableExtra("filter");
            // Emitting here makes the combineLatest in onViewCreated run again and also reaches
            // FilterStateUpdater.
            filterSubject.onNext(newFilter);
        }
    }

    // Metadata -> ItemsObservable
    public abstract Observable<Item> getItemsForMetadata(FeatureMetadata featureMetadata);

    // Metadata -> filterable
    public boolean isFilterable(FeatureMetadata metadata) {
        // Default treats every feature as filterable; returning false makes updateFilterState hide
        // the filter control.
        return true;
    }

    // Items, Metadata -> has filters
    public boolean hasFilters(List<Item> items, FeatureMetadata metadata) {
        // Default reports filters for any list; MapsFilteredListFragment overrides it with a count
        // of groups.
        return true;
    }

    public abstract void showItems(List<Item> items);

    public abstract Observable<FeatureMetadata> loadMetadata();

    /**
     * Called from onCreate to give filterSubject its first value.
     */
    public abstract Filter createDefaultFilter();

    public abstract boolean filterItem(Item item, Filter filter);

    /**
     * Receives the current items and metadata; subclasses build the fragment for choosing filters
     * from them.
     */
    public abstract BaseAppFragment createFiltersFragment2(List<Item> items, FeatureMetadata metadata);

}

/*
 * Lists the places of one map feature and filters them with PlacesFilterData. The base class gets
 * its metadata from app stage config updates mapped by FeatureLookupFunc, and this class supplies
 * the places, the default filter, the adapter and the filter screen. The filter screen is built
 * only from groups that the current places use. Tapping a place reports it through KeenHelper and
 * switches content to that place.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.MapFiltersFragment;
import com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder;
import com.brivivel.android.app.fragments.guide.PlacesFilterData;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.PlaceParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;

import app.guide.filter.actions.FeatureLookupFunc;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class MapsFilteredListFragment extends BaseFilteredListFragment<PlacesFilterData, Place, MapFeature> implements AppStageInjectable {
    /**
     * Created in onCreate and attached to the RecyclerView in onViewCreated.
     */
    private PlacesAdapter mPlacesAdapter;

    public String featureId;
    /**
     * Returned as is by createDefaultFilter, so it becomes filterSubject's first value.
     */
    public PlacesFilterData filterData = new PlacesFilterData();

    @Inject
    public FollowBookmarkController mBookmarkController;
    @Inject
    public KeenHelper mKeenHelper;

    /**
     * A null filterData adds nothing to the arguments, leaving the field's default empty filter.
     */
    public static MapsFilteredListFragment create(final String featureId, final PlacesFilterData filterData) {
        return new MapsFilteredListFragmentBuilder(featureId).filterData(filterData).build();
    }

    public static MapsFilteredListFragment create(String featureId) {
        return MapsFilteredListFragmentBuilder.newMapsFilteredListFragment(featureId);
    }

    /**
     * Offers only the groups the given places use and passes a new list copied from the places,
     * together with the starting filter.
     */
    private static MapFiltersFragment createFiltersFragment(
            List<Place> places,
            MapFeature feature,
            PlacesFilterData initialFilter,
            Context context
    ) {
        return new MapFiltersFragmentBuilder(
                MapFiltersHelper.getUniqueGroups(places, feature, context),
                new ArrayList<>(places),
                initialFilter
        ).build();
    }

    /**
     * Starts the filter screen from an empty PlacesFilterData instead of the current filter.
     */
    public static MapFiltersFragment createFiltersFragment(
            List<Place> places,
            MapFeature feature,
            Context activityContext
    ) {
        return createFiltersFragment(
                places,
                feature,
                new PlacesFilterData(),
                activityContext
        );
    }

    @Override
    public Observable<MapFeature> loadMetadata() {
        // Metadata emits again on every config update, each time mapped to a MapFeature by
        // FeatureLookupFunc.
        return getBaseActivity().getAppConfigsProvider()
                .appStageConfigUpdates()
                .map(new FeatureLookupFunc(this));
    }

    @Override
    public PlacesFilterData createDefaultFilter() {
        return filterData;
    }

    @Override
    public BaseAppFragment createFiltersFragment2(List<Place> items, MapFeature metadata) {
        // Starts the filter screen from the filter currently held in filterSubject.
        return createFiltersFragment(items, metadata, filterSubject.getValue(), getActivity());
    }

    @Override
    public boolean hasFilters(List<Place> items, MapFeature metadata) {
        // The filter counts as available only when the places use at least two known groups.
        return MapFiltersHelper.hasFilters(items, metadata, getActivity());
    }

    @Override
    public Observable<Place> getItemsForMetadata(MapFeature featureMetadata) {
        // Emits the feature's places one at a time; the base class searches, filters and collects
        // them.
        return Observable.from(featureMetadata.places());
    }

    @Override
    public void showItems(List<Place> items) {
        mPlacesAdapter.setItems(items);
    }

    @Override
    public boolean filterItem(Place item, PlacesFilterData filterData) {
        return filterData.check(item);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate reads createDefaultFilter, seeding filterSubject, before initAdapter and
        // initFilter run.
        super.onCreate(savedInstanceState);
        initAdapter();
        initFilter(getArguments());
    }

    private void initFilter(Bundle bundle) {
        if (bundle != null) {
            // Only a non-null parcelable under "filter" replaces filterData; missing arguments or
            // a missing key keep it.
            PlacesFilterData filterData = bundle.getParcelable("filter");
            if (filterData != null) {
                this.filterData = filterData;
            }
        }
    }

    private void initAdapter() {
        // Uses the injected mBookmarkController, so members must be injected before onCreate.
        mPlacesAdapter = new PlacesAdapter(getActivity(), mBookmarkController, true);
        mPlacesAdapter.setOnItemClickListener(this::onPlaceClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the bookmark controller and redraws every row so that the rows match its
        // state.
        mBookmarkController.update();
        mPlacesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setAdapter(mPlacesAdapter);

        mRecyclerView.addItemDecoration(
                new TwoWayDividerDecoration(
                        getActivity(),
                        R.drawable.divider_guide_section_header,
                        1,
                        R.drawable.divider_guide_list,
                        new Integer[0]
                )
        );
    }

    private void onPlaceClick(Place place) {
        // Reports the place details before switching content to that place.
        mKeenHelper.reportObjectDetails(place.featureId(), place.type(), place.id(), place.featureId(), "feature");
        contentSwitcher().switchContent(ContentTypes.PLACE, PlaceParams.create(place));
    }
}

/*
 * Shows the places of one map feature as a pull-to-refresh list, with a floating button that opens
 * favorites and notes for the same feature. Once the view exists, it subscribes to app stage
 * config updates and turns each one into a MapFeature through MapListFeatureFunc. The places go to
 * onPlacesReceived, which either lists them in their given order or groups and sorts them. Pulling
 * to refresh only asks the config provider to reload, and the provider's view state stream is
 * passed to SwipeRefreshUpdater. The adapter is built in onCreate, before any view exists, so an
 * adapter observer toggles the empty message.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.PlaceParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.github.clans.fab.FloatingActionButton;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.guide.handlers.GroupByFlatMapper;
import app.guide.handlers.MapGroupsSortFunc;
import app.guide.handlers.MapListFeatureFunc;
import app.guide.handlers.SwipeRefreshUpdater;

import rx.Observable;

public class MapListFragment extends com.brivivel.android.app.fragments.base.BaseAppFragment implements SwipeRefreshLayout.OnRefreshListener, AppStageInjectable {

    @BindColor(R.color.ocean_blue)
    public int mFabColor;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.no_content)
    public View mNoContentTextView;

    @BindView(R.id.fab)
    public FloatingActionButton mFab;

    /**
     * MapListFragmentBuilder.injectArguments fills this from the "featureId" argument;
     * onFavoritesClick passes it on to the favorites screen.
     */
    public String featureId;
    private PlacesAdapter mPlacesAdapter;

    @Inject
    public FollowBookmarkController mBookmarkController;

    @Inject
    public KeenHelper mKeenHelper;

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment rather than per view, so it outlives view recreation;
        // onViewCreated attaches it to each new RecyclerView.
        mPlacesAdapter = new PlacesAdapter(getActivity(), mBookmarkController, true);

        mPlacesAdapter.setOnItemClickListener(this::onPlaceClick);
        // Only onChanged is overridden, so only whole-set notifications such as
        // notifyDataSetChanged or setItems-triggered changes update the empty view; range
        // notifications leave it as it is.
        mPlacesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                final int itemCount = mPlacesAdapter.getItemCount();
                // Zero items shows the no-content view; one or more hides it.
                mNoContentTextView.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.fab)
    public void onFavoritesClick() {
        getBaseActivity().switchContent(FavoritesNotesPagerFragment.newInstance(getBaseActivity(), featureId));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_map_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes bookmark state first, then redraws every row so rebuilt rows read the new
        // state; the full notification also re-runs the empty-view check.
        mBookmarkController.update();
        mPlacesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.setFabColor(mFab, mFabColor);
        // The favorites button is hidden whenever isNotSocial() returns true.
        mFab.setVisibility(isNotSocial() ? View.GONE : View.VISIBLE);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);

        // 90 dp is converted to pixels for the current screen before being handed to the
        // decoration.
        mRecyclerView.addItemDecoration(new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90.0f)));
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(), R.drawable.divider_guide_section_header,
                1, R.drawable.divider_guide_list));
        mRecyclerView.setBackgroundColor(Color.WHITE);

        mRecyclerView.setAdapter(mPlacesAdapter);

        // MapListFeatureFunc is given this fragment and maps each config update to the MapFeature
        // shown here.
        Observable<MapFeature> feature = getBaseActivity().getAppConfigsProvider().appStageConfigUpdates()
                .map(new MapListFeatureFunc(this));

        // Each feature update yields one pair of its places and the feature itself; the
        // subscription ends with the view.
        addOnDestroyViewSubscription(
                feature.map(mapFeature -> Pair.create(mapFeature.places(), mapFeature))
                        .subscribe(this::onPlacesReceived));

        // This subscription is also released with the view; the refresh spinner follows the
        // provider's view state, not onRefresh.
        addOnDestroyViewSubscription(
                getBaseActivity().getAppConfigsProvider()
                        .viewState()
                        .subscribe(new SwipeRefreshUpdater(this)));
    }

    @Override
    public void onRefresh() {
        // Results do not come back through this method; they arrive through the subscriptions set
        // up in onViewCreated.
        getBaseActivity().getAppConfigsProvider().reload();
    }


    /**
     * Picks how places reach the adapter. An empty list clears it. Empty, null or "manual" sorting
     * keeps the feature's order. Any other sorting value groups the places by placeGroup and sorts
     * the groups.
     */
    public void onPlacesReceived(Pair<List<Place>, MapFeature> placesListPair) {
        List<Place> places = placesListPair.first;
        MapFeature mapFeature = placesListPair.second;

        if (places.size() == 0) {
            mPlacesAdapter.setItems(Collections.emptyList());
        } else if (TextUtils.isEmpty(mapFeature.sorting()) || mapFeature.sorting().equals("manual")) {
            mPlacesAdapter.setItems(places);
        } else {
            // group the places by their place group and hand the sorted groups to the adapter
            Observable.from(Utils.emptyIfNull(places))
                    .groupBy(Place::placeGroup)
                    .flatMap(GroupByFlatMapper.INSTANCE)
                    .toSortedList(MapGroupsSortFunc.instance)
                    .toBlocking()
                    .forEach(placeGroups -> mPlacesAdapter.setPlacesGroups((List) placeGroups));
        }
    }

    /**
     * The place's featureId is sent as both the first and fourth analytics arguments, then the
     * place screen is opened with params built from the place.
     */
    private void onPlaceClick(Place place) {
        mKeenHelper.reportObjectDetails(place.featureId(), place.type(), place.id(), place.featureId(), "feature");
        contentSwitcher().switchContent(ContentTypes.PLACE, PlaceParams.create(place));
    }
}

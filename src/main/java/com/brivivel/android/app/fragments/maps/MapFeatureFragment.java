/*
 * Shows one map feature as a two-page pager, with a map page and a list page, plus an options menu
 * whose search and filter items are bound to the current feature. onCreate turns config state into
 * a stream of features through MapFeatureLookupFunc. That stream is shared and replaying, so menu
 * bindings made later get the latest feature at once. The menu binding is replaced each time the
 * menu is created and dropped on pause. Both filter paths open a MapsFilteredListFragment for
 * mapFeatureId, so that field must be set before the menu is used or a result arrives.
 */
package com.brivivel.android.app.fragments.maps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.MapFragmentBuilder;
import com.brivivel.android.app.fragments.guide.MapListFragmentBuilder;
import com.brivivel.android.app.fragments.guide.PlacesFilterData;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragmentBuilder;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.NonSwipeableViewPager;
import com.yheriatovych.reductor.Cursor;

import androidx.fragment.app.FragmentPagerAdapter;

import com.jakewharton.rx.transformer.ReplayingShare;

import javax.inject.Inject;

import app.ui.callbacks.map.MapFeatureErrorLogAction;
import app.ui.callbacks.map.MapFeatureLookupFunc;
import app.ui.callbacks.map.MapFeatureTitleFunc;
import app.ui.callbacks.map.MapMenuBindAction;

import rx.Observable;
import rx.subscriptions.SerialSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;

public class MapFeatureFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Adapter position that yields the map page; any other position yields the list page.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * Filled from the arguments bundle by MapFeatureFragmentBuilder.injectArguments and passed
     * unchanged to both pages and to every filtered-list fragment.
     */
    public String mapFeatureId;

    /**
     * Assigned in onCreate; the menu binding and the lifetime no-op subscriber share one upstream,
     * and values arrive on the main thread.
     */
    private Observable<MapFeature> mapFeatureObservable;
    /**
     * Holds at most one menu binding: setting a new subscription unsubscribes the one it replaces.
     */
    private SerialSubscription menuItemsSubscription = new SerialSubscription();

    @BindView(R.id.bottom_navigation_container)
    public View bottomNavigationContainer;

    @BindView(R.id.map_button)
    public TextView mMapButton;

    @BindView(R.id.list_button)
    public TextView mListButton;

    @BindView(R.id.pager)
    public NonSwipeableViewPager mPager;

    @Inject
    public Cursor<AppConfigs.State> configCursor;

    @Inject
    public Cursor<AppearanceSettings.Colors> colorsCursor;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_map_container;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public String getScreenName() {
        return "feature-maps";
    }

    @Override
    public String getTitle(Context context) {
        return (String) Utils.nullSafe(new MapFeatureTitleFunc(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 27 with RESULT_OK is handled, reading a PlacesFilterData from the
        // "filter" extra; every result still reaches super.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            PlacesFilterData filterData = data.getParcelableExtra("filter");
            getBaseActivity().switchContent(MapsFilteredListFragment.create(mapFeatureId, filterData));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // flatMap merges the features looked up for each config state into one stream; the raw
        // type drops the element type until the assignment below.
        Observable featureUpdates = RxUtils.asObservable(configCursor).flatMap(new MapFeatureLookupFunc(this));
        // ReplayingShare keeps the last feature and replays it to each new subscriber, so a menu
        // created after the first emission binds immediately.
        mapFeatureObservable = featureUpdates.compose(ReplayingShare.instance()).observeOn(AndroidSchedulers.mainThread());

        // Keeps the shared upstream connected for the fragment's whole life, including while no
        // menu is bound; released on destroy.
        addOnDestroySubscription(mapFeatureObservable.subscribe(RxUtils.nop()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_filter, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        MenuItem filterMenuItem = menu.findItem(R.id.menu_filter_item);

        // Setting into the SerialSubscription unsubscribes any binding for a previous menu, so
        // only the current search and filter items are updated; errors go to
        // MapFeatureErrorLogAction.
        menuItemsSubscription.set(
                mapFeatureObservable.subscribe(
                        new MapMenuBindAction(this, searchMenuItem, filterMenuItem),
                        MapFeatureErrorLogAction.INSTANCE
                ));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter_item) {
            // Opens the filtered list with only the feature id and no filter data, then still
            // defers to super for the return value.
            MapsFilteredListFragment mapFilterListFragment = new MapsFilteredListFragmentBuilder(mapFeatureId).build();
            getBaseActivity().switchContent(mapFilterListFragment);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Swapping in a fresh BooleanSubscription ends the menu binding but leaves the
        // SerialSubscription itself live. Calling unsubscribe on it instead would make every later
        // set in onCreateOptionsMenu unsubscribe immediately.
        menuItemsSubscription.set(BooleanSubscription.create());
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after super so the filter item is forced visible on every menu preparation.
        menu.findItem(R.id.menu_filter_item).setVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starting colors match page 0 being current; the listener below swaps the two values
        // whenever the page changes.
        mListButton.setBackgroundColor(-10395295);
        mMapButton.setBackgroundColor(-12105913);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 gives the list button the first value and the map button the second; any
                // other page reverses them.
                if (position == 0) {
                    mListButton.setBackgroundColor(-10395295);
                    mMapButton.setBackgroundColor(-12105913);
                } else {
                    mListButton.setBackgroundColor(-12105913);
                    mMapButton.setBackgroundColor(-10395295);
                }
            }
        });

        // The child fragment manager makes the page fragments children of this one;
        // FragmentPagerAdapter calls getItem only when a page's fragment is not already held.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Both pages receive the same mapFeatureId.
                return position == DEFAULT_PAGE_INDEX ? MapFragmentBuilder.newMapFragment(mapFeatureId) :
                        MapListFragmentBuilder.newMapListFragment(mapFeatureId);

            }

            @Override
            public int getCount() {
                // Fixed at two pages; they are switched through the map and list buttons wired in
                // the view binding.
                return 2;
            }
        });


    }

}

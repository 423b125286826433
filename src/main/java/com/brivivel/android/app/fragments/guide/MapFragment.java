/*
 * Hosts a Google map in a child fragment and keeps its place markers in step with app
 * configuration updates. The map arrives through onMapReady into a BehaviorSubject, the places
 * come from mapping each config update to its MapFeature, and combineLatest hands each newest pair
 * to MapMarkersUpdater once both sides have emitted. The subscription is registered to end with
 * the view.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import app.guide.handlers.MapFeatureLookup;
import app.guide.handlers.MapMarkersUpdater;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class MapFragment extends BaseAppFragment implements OnMapReadyCallback {

    /**
     * Replays the most recent map to new subscribers, so a view created after onMapReady still
     * receives it.
     */
    private BehaviorSubject<GoogleMap> googleMapSubject = BehaviorSubject.create();

    public String title;

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The child map fragment is added only on first creation; after recreation the fragment
        // manager restores it, and onViewCreated registers this fragment for the map again.
        if (savedInstanceState == null) {

            SupportMapFragment mapFragment = new SupportMapFragment();
            mapFragment.getMapAsync(this); //receive the map once it is ready

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_map_root_container, mapFragment);
            transaction.commit();

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMapSubject.onNext(googleMap);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) { //if recreated need to update callback reference
            // The restored child map fragment is looked up by its container id.
            SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.fragment_map_root_container));

            mapFragment.getMapAsync(this);
        }

        Observable placesChanges = getBaseActivity().getAppConfigsProvider().appStageConfigUpdates()
                .map(new MapFeatureLookup(this))
                .map(MapFeature::places);
        KeenHelper keenHelper = getBaseActivity().getKeenHelper();

        // Emits only after both a map and a places list have arrived, then again whenever either
        // one changes.
        addOnDestroyViewSubscription(Observable.combineLatest(googleMapSubject, placesChanges, Pair::create)
                .subscribe(new MapMarkersUpdater(this, keenHelper))
        );
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_map;
    }
}

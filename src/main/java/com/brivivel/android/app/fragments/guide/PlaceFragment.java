/*
 * Shows a single place: its name, address and group icon in the header, and a map centred on it
 * with a marker. onCreate reads the place from the navigation parameters, and createItemData swaps
 * it for the matching place from the config's map features. bindItemData fills the views from that
 * item. onViewCreated adds a map child fragment whose async callback, onMapReady, places the
 * marker and zooms in. The directions menu item tries a geo intent, then a navigation intent, and
 * shows an alert if both fail.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.PlaceParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BaseMenuController;
import com.brivivel.android.app.widget.controller.GuideActionMenuController;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.guide.handlers.PlaceMenuItemListener;

import javax.inject.Inject;

/**
 * Shows one Place with its name, address and a map marker. place starts as the one from
 * PlaceParams and may be swapped in createItemData for the copy found in the config.
 */
public class PlaceFragment extends GuideItemFragment<Place> implements ParametrizedFragment, OnMapReadyCallback, AppStageInjectable {

    private Place place;

    @BindView(R.id.viewholder_place_name)
    public TextView mNameTextView;

    @BindView(R.id.viewholder_place_address)
    public TextView mAddressTextView;

    @BindView(R.id.vBookmarksButton)
    public View vBookmarksButton;

    @BindView(R.id.viewholder_place_icon)
    public ImageView mMapPin;

    @Inject
    public ColorsPresenter colorsPresenter;

    @Inject
    public BriefcaseHelper briefcaseHelper;

    @Inject
    public GuideActionMenuController<Place> menuController;

    /**
     * Adopts the config's copy of the place, matched by id, together with that feature's type.
     * When no feature holds the id, the place from the parameters is kept and the type stays at
     * the default below.
     */
    @Override
    public ItemData<Place> createItemData(AppStageConfig config) {
        String itemType = "feature-map";
        // stop at the first map feature that contains this place
        search:
        for (MapFeature mapFeature : config.data().getFeaturesByClass(MapFeature.class)) {
            for (Place item : mapFeature.places()) {
                // place must already be non-null here, as set in onCreate.
                if (this.place.id().equals(item.id())) {
                    this.place = item;
                    itemType = mapFeature.type();
                    break search;
                }
            }
        }
        // featureId is read from whichever copy of the place was chosen.
        return ItemData.create(place, place.featureId(), itemType);
    }

    @Override
    public void bindItemData(AppStageConfig config, GuideItemFragment.ItemData data) {
        super.bindItemData(config, data);
        // The cast assumes the item is the Place returned by createItemData.
        Place item = (Place) data.item();
        // Name and address are handled separately, so one can be shown without the other.
        Utils.setValueOrHide(item.name(), mNameTextView);
        Utils.setValueOrHide(item.address(), mAddressTextView);
        // The same group icon is used for the map marker in onMapReady.
        mMapPin.setImageResource(item.getGroupIcon());
    }

    @Override
    public GuideItem getItem() {
        return place;
    }

    @Override
    public BaseMenuController<Place> getMenuController() {
        return menuController;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // With no place, nothing is drawn and the no-argument onMapReady is not called.
        if (place == null)
            return;

        LatLng latLng = new LatLng(place.lat(), place.lng());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(place.getGroupIcon()));
        googleMap.addMarker(markerOptions);

        // Moves the camera to the place at zoom level 18 without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));

        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);

        // Runs only after the marker and camera are set up.
        onMapReady();
    }

    @Override
    public boolean hideSystemToolbar() {
        return super.hideSystemToolbar();
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createItemData, which matches against this place's id.
        PlaceParams params = getContentParams(this);
        this.place = params.place();
        // A retained instance is not recreated on configuration changes, so onCreate does not run
        // again and the place resolved in createItemData is kept.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The get-directions item is routed through PlaceMenuItemListener, which is given this
        // fragment.
        toolbar.inflateMenu(R.menu.menu_place);
        toolbar.getMenu().findItem(R.id.menu_get_directions).setOnMenuItemClickListener(new PlaceMenuItemListener(this));

        // The bookmarks button is always hidden on this screen.
        vBookmarksButton.setVisibility(View.GONE);

        // The map is requested before the child fragment is committed, and onMapReady arrives
        // later, once the map is loaded. replace swaps out any map fragment already in the
        // container, for example when the view is created again.
        SupportMapFragment mapFragment = new SupportMapFragment();
        mapFragment.getMapAsync(this);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_map_root_container, mapFragment, null);
        fragmentTransaction.commit();

    }

    /**
     * First tries a geo intent with coordinates and address. If starting it throws, for example
     * because no app handles it, tries a navigation intent with the address alone. Only if that
     * also throws does it show an alert.
     */
    private void onMoveToClick() {
        try {
            startActivity(IntentUtils.getGeoIntent(place.lat(), place.lng(), place.address()));
        } catch (Exception e) {
            try {
                startActivity(IntentUtils.getGoogleNavigationIntent(place.address()));
            } catch (Exception e1) {
                Utils.showAlert(getActivity(), "Can't find app to launch navigation");
            }
        }
    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        super.setColors(colors);

        // Applied after super, so the toolbar ends up with this background colour whatever the
        // base class set.
        toolbar.setBackgroundColor(colors.background());
    }

    /**
     * Always returns true, whether or not an app was found.
     */
    public boolean onDirectionsItemClick(MenuItem item) {
        onMoveToClick();
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_place;
    }

    @Override
    public String getTitle(Context context) {
        // The title is empty until a place has been set.
        return place == null ? "" : place.name();
    }
}

/*
 * Shows a photo gallery feature's photos in a grid of three columns. onCreate takes the feature
 * from the screen's params and sets the title from it. onViewCreated then builds the grid adapter.
 * Each tap goes to a listener that is given this fragment, the activity's event id and the
 * feature.
 */
package com.brivivel.android.app.fragments.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.gallery.PhotosGridAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.PhotoGalleryParams;
import com.brivivel.android.app.utils.AppStageInjectable;

import app.eventcard.listeners.PhotoGalleryItemClickListener;

import javax.inject.Inject;

/**
 * A photo gallery of the guide or of an event card: its photos in a grid; a tapped photo opens the
 * gallery full screen at that photo.
 */
public class PhotoGalleryFragment extends BaseAppFragment implements ParametrizedFragment, AppStageInjectable {

    /** Photos in a row of the grid. */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.recycler_view)
    public RecyclerView photoGrid;

    @Inject
    public KeenHelper keenHelper;

    private PhotoGalleryFeature photoGalleryFeature;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public String getTitle(Context context) {
        // Falls back to the generic gallery title while the feature has not yet been read.
        return photoGalleryFeature != null ? photoGalleryFeature.name() : context.getString(R.string.gallery);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The params must be PhotoGalleryParams, and any other type throws ClassCastException
        // here.
        photoGalleryFeature = ((PhotoGalleryParams) getContentParams(this)).photoGalleryFeature();
        // This runs after the feature is stored, so getTitle returns the feature's name rather
        // than the fallback.
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotosGridAdapter adapter = new PhotosGridAdapter();
        adapter.setOnItemClickListener(new PhotoGalleryItemClickListener(this, getBaseActivity().eventId, photoGalleryFeature));
        // The photos go to the adapter in the feature's order. With SPAN_COUNT of 3, seven photos
        // fill rows of 3, 3 and 1.
        adapter.setData(photoGalleryFeature.photos());
        photoGrid.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        photoGrid.setAdapter(adapter);
    }
}

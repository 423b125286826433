/*
 * Shows a feature's videos in a list and opens a tapped video through IntentUtils after logging
 * the tap. The adapter is built once in onCreate, attached to the RecyclerView each time the view
 * is created, and filled by bindFeature with the loaded feature's items. Search is turned off both
 * through setSearchType and through isSearchable.
 */
package com.brivivel.android.app.fragments.event;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.OnItemClickListener;
import com.brivivel.android.app.adapters.gallery.VideoListAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Video;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.utils.IntentUtils;

import javax.inject.Inject;

public class VideoGalleryFragment extends AbstractFeatureFragment<Feature> implements OnItemClickListener<Video> {

    @BindView(R.id.recycler_view)
    public RecyclerView videoList;

    @Inject
    public KeenHelper keenHelper;

    private VideoListAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchType(AbstractSearchableFragment.SearchType.NONE);
        // The adapter is created in onCreate rather than with the view, so data set by bindFeature
        // stays in it when the view is rebuilt. This fragment receives its item clicks.
        adapter = new VideoListAdapter();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.registerAdapterDataObserver(createEmptyStateObserver(adapter));
        videoList.setAdapter(adapter);
    }

    @Override
    public void bindFeature(Feature feature, AppStageConfig appStageConfig) {
        // Any Feature that is not a VideoGalleryFeature throws ClassCastException here.
        showVideos((VideoGalleryFeature) feature);
    }

    public void showVideos(VideoGalleryFeature videoGalleryFeature) {
        adapter.setData(videoGalleryFeature.getItems());
    }

    @Override
    public void onItemClick(Video video) {
        // featureId, inherited from the base class, is passed as both the first and the fourth
        // argument, together with the literal "feature".
        keenHelper.reportObjectDetails(featureId, video.type(), video.id(), featureId, "feature");
        IntentUtils.openVideo(getContext(), video.url());
    }

    @Override
    public boolean isSearchable() {
        return false;
    }
}

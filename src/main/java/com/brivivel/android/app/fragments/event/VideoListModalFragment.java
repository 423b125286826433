/*
 * Shows the videos of one video gallery feature, passed in through navigation parameters, as a
 * standalone screen titled with the feature's name. onCreate reads the feature from the parameters
 * and then asks the activity to set up the title. onViewCreated builds a fresh adapter filled with
 * the feature's items. A tapped video is logged against the feature's id and opened through
 * IntentUtils.
 */
package com.brivivel.android.app.fragments.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.OnItemClickListener;
import com.brivivel.android.app.adapters.gallery.VideoListAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Video;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.VideoGalleryParams;
import com.brivivel.android.app.utils.AppStageInjectable;

import javax.inject.Inject;
import com.brivivel.android.app.utils.IntentUtils;

public class VideoListModalFragment extends BaseAppFragment implements OnItemClickListener<Video>, ParametrizedFragment, AppStageInjectable {

    @BindView(R.id.recycler_view)
    public RecyclerView videoList;

    @Inject
    public KeenHelper keenHelper;

    /**
     * Set in onCreate from the navigation parameters and null before that.
     */
    private VideoGalleryFeature videoGalleryFeature;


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
        // Falls back to the generic gallery string while the feature is still null, for example
        // when the title is requested before onCreate has read the parameters.
        return videoGalleryFeature != null ? videoGalleryFeature.name() : context.getString(R.string.gallery);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoGalleryParams params = (VideoGalleryParams) getContentParams(this);
        videoGalleryFeature = params.videoGalleryFeature();
        // This runs after the feature is read, so a getTitle call made from here already returns
        // the feature's name.
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built for each view, so nothing carries over when the view is rebuilt.
        // Its data comes straight from the stored feature.
        VideoListAdapter adapter = new VideoListAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setData(videoGalleryFeature.getItems());
        videoList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Video video) {
        keenHelper.reportObjectDetails(videoGalleryFeature.id(), video.type(), video.id(), videoGalleryFeature.id(), "feature");
        IntentUtils.openVideo(getContext(), video.url());
    }

}

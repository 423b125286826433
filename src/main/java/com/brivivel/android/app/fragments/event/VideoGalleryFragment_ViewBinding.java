/*
 * Binds the video list RecyclerView into the gallery fragment on top of the feature fragment base
 * binding, and clears it again on unbind.
 */
package com.brivivel.android.app.fragments.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment_ViewBinding;

import butterknife.internal.Utils;

public class VideoGalleryFragment_ViewBinding extends AbstractFeatureFragment_ViewBinding {

    private VideoGalleryFragment target;

    public VideoGalleryFragment_ViewBinding(final VideoGalleryFragment target, final View source) {
        // The base binding runs first, so inherited fields are bound before this class adds its
        // own.
        super(target, source);

        this.target = target;

        target.videoList = Utils.castView(
                Utils.findRequiredView(source, R.id.recycler_view, "field 'videoList'"),
                R.id.recycler_view,
                "field 'videoList'",
                RecyclerView.class
        );
    }

    @Override
    public void unbind() {
        final VideoGalleryFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.videoList = null;

        // Base fields are cleared last, after this class's own reference, which reverses the
        // constructor's order.
        super.unbind();
    }

}

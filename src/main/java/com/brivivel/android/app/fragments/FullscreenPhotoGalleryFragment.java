/*
 * Builds a pager adapter from the gallery's photos once, in onCreate. Each photo becomes an
 * Observable that emits a single image whose URL is the photo's file URL. The overrides hand the
 * base pager fragment that adapter, the layout, and the animators that slide the toolbar out and
 * back.
 */
package com.brivivel.android.app.fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;
import com.brivivel.android.app.model.ContainsImage;
import com.brivivel.android.app.model.features.items.Photo;
import com.brivivel.android.app.ui.navigation.params.FullscreenPhotoGalleryParams;
import com.brivivel.android.app.utils.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A photo gallery feature's photos, one a page, full screen from the position the params open at
 * (FULLSCREEN_PHOTO_GALLERY). Tapping a page shows or hides the toolbar.
 */
public class FullscreenPhotoGalleryFragment extends BaseFullscreenPagerFragment<FullscreenPhotoGalleryParams> {

    private FullscreenPhotoPagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is one entry per photo, in gallery order, so page index n shows photo n.
        List<Observable<ContainsImage>> images = new ArrayList<>();
        for (Photo photo : ((FullscreenPhotoGalleryParams) getParams()).photoGalleryFeature().photos()) {
            // The lambda reads photo.file().url() each time it is called, not when the image is
            // created.
            ContainsImage image = () -> photo.file().url();
            images.add(Observable.just(image));
        }
        mAdapter = new FullscreenPhotoPagerAdapter(getActivity(), images);
    }

    @Override
    public Animator createHideControsAnimator() {
        // Moving the toolbar up by its own height takes it fully off the top edge. For example, a
        // 56 px toolbar moves to -56.
        final Animator animator = AnimationUtils.translateY(toolbar, -toolbar.getHeight());
        animator.addListener(new AnimationUtils.CommonAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The toolbar is made GONE only when the slide ends, so it stays drawn while it
                // moves.
                toolbar.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    @Override
    public Animator createShowControlsAnimator() {
        // The toolbar must be visible before it slides back to 0, or the show animation would move
        // an invisible view.
        toolbar.setVisibility(View.VISIBLE);
        return AnimationUtils.translateY(toolbar, 0);
    }

    @Override
    public FullscreenPhotoPagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fullscreen_photo_gallery;
    }
}

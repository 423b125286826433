/*
 * Predicate that reports whether the fullscreen gallery's pager currently shows the page at the
 * captured position. The incoming value is ignored, and the current item is read each time it is
 * called.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FullscreenPhotoGalleryFragment;

import rx.functions.Func1;

public final class FullscreenPageSelectedFunc implements Func1 {

    public final FullscreenPhotoGalleryFragment fragment;
    public final int position;

    public FullscreenPageSelectedFunc(FullscreenPhotoGalleryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final Object call(Object readyToRestore) {
        return fragment.mViewPager.getCurrentItem() == position;
    }
}

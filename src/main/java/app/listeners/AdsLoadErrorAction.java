/*
 * Error callback for an ad load. It hides the progress indicator, shows the error view and sets up
 * the retry button so that a tap runs the same load action again.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import rx.functions.Action1;

public final class AdsLoadErrorAction implements Action1 {

    public final AdsGalleryFragment.AdsGalleryPagerAdapter.LoadAction action;
    public final MaterialProgressView progress;
    public final View view;
    public final View button;

    public AdsLoadErrorAction(AdsGalleryFragment.AdsGalleryPagerAdapter.LoadAction action, MaterialProgressView progress, View view, View button) {
        this.action = action;
        this.progress = progress;
        this.view = view;
        this.button = button;
    }

    @Override
    public final void call(Object throwable) {
        // The error value is ignored. Each failure installs a new retry listener, which replaces
        // any earlier one on the button.
        progress.hide();
        view.setVisibility(View.VISIBLE);
        button.setOnClickListener(new AdsRetryClickListener(action));
    }
}

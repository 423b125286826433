/*
 * Runnable that sets the collapsing toolbar's expanded-title bottom margin to the subtitle's
 * measured height plus its bottom margin; for example, 48 + 8 gives 56.
 */
package app.listeners;

import android.view.ViewGroup;

import com.brivivel.android.app.fragments.RequestDemoFragment;

public final class RequestDemoMarginRunnable implements Runnable {

    public final RequestDemoFragment fragment;

    public RequestDemoMarginRunnable(RequestDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // This must run after the subtitle is measured, because the measured height is zero before
        // layout.
        fragment.vCollapsingToolbarLayout.setExpandedTitleMarginBottom(
                fragment.vExpandedSubtitle.getMeasuredHeight()
                        + ((ViewGroup.MarginLayoutParams) fragment.vExpandedSubtitle.getLayoutParams()).bottomMargin
        );
    }
}

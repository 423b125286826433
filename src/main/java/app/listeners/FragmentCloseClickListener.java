/*
 * Click handler that closes the full-screen pager fragment it was built with, by calling its
 * closeFragment; the clicked view is not inspected.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.BaseFullscreenPagerFragment;

public final class FragmentCloseClickListener implements View.OnClickListener {
    public final BaseFullscreenPagerFragment fragment;

    public FragmentCloseClickListener(BaseFullscreenPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.closeFragment();
    }
}

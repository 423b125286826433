/*
 * Click listener that closes the schedule pager fragment it holds whenever the bound view is
 * clicked; the clicked view itself is never read.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

public final class CloseFragmentClickListener implements View.OnClickListener {
    public final SchedulePagerFragment fragment;

    public CloseFragmentClickListener(SchedulePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.closeFragment();
    }
}

/*
 * Applies a freshly loaded session list to the devices screen. It sorts the list with
 * SessionOrderComparator so the current session leads, swaps it into the sessions adapter, and
 * then stops the swipe-refresh spinner.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.fragments.settings.DevicesManageFragment;
import com.brivivel.android.app.model.profile.ProfileSession;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public final class SessionsLoadedAction implements Action1 {
    public final DevicesManageFragment fragment;
    public final DevicesManageFragment.ProfileSessionsAdapter adapter;

    public SessionsLoadedAction(DevicesManageFragment fragment, DevicesManageFragment.ProfileSessionsAdapter presenterAdapter) {
        this.fragment = fragment;
        this.adapter = presenterAdapter;
    }

    @Override
    public void call(Object obj) {
        ListRecyclerViewAdapter adapter = this.adapter;
        List<ProfileSession> sessions = (List) obj;
        // Collections.sort reorders the emitted list in place, so the list must be mutable; an
        // unmodifiable list throws UnsupportedOperationException.
        Collections.sort(sessions, SessionOrderComparator.INSTANCE);
        adapter.swap(sessions);
        // Runs after the swap, so the spinner stops only once the sorted rows are in the adapter.
        fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}

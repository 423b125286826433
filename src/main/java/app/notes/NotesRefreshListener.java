/*
 * Swipe-refresh listener that starts a sync through the notes fragment's briefcase helper each
 * time the user pulls to refresh.
 */
package app.notes;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.note.NotesFragment;

public final class NotesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotesFragment fragment;

    @Override
    public final void onRefresh() {
        this.fragment.mBriefcaseHelper.sync();
    }

    public NotesRefreshListener(NotesFragment fragment) {
        this.fragment = fragment;
    }
}

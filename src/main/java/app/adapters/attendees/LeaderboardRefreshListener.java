/*
 * Sends a swipe-to-refresh gesture on the leaderboard to the fragment's presenter, which reloads
 * the leaderboard.
 */
package app.adapters.attendees;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.attendees.LeaderboardFragment;

public final class LeaderboardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final LeaderboardFragment fragment;

    public LeaderboardRefreshListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The presenter field is read at gesture time, so it must be set before the user can
        // swipe.
        fragment.presenter.reloadLeaderboard();
    }
}

/*
 * Forwards each leaderboard state to the presenter's own renderState, pairing it with the view
 * that the presenter supplies through withView.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenterImpl;

import rx.functions.Action1;

public final class LeaderboardStateAction implements Action1<Leaderboard.State> {
    public final LeaderboardPresenterImpl presenter;

    public LeaderboardStateAction(LeaderboardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Leaderboard.State state) {
        // The lambda captures the state, so rendering uses the value that was emitted.
        presenter.withView((view) -> presenter.renderState(state, view));
    }
}

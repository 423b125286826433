/*
 * Receives each explanation-shown flag and hands the presenter an ExplanationFooterAction built
 * from it, so the leaderboard footer's visibility follows the flag.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.LeaderboardPresenterImpl;

import rx.functions.Action1;

public final class LeaderboardExplanationCallback implements Action1<Boolean> {
    public final LeaderboardPresenterImpl presenter;

    public LeaderboardExplanationCallback(LeaderboardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean explanationShown) {
        presenter.withView(new ExplanationFooterAction(explanationShown));
    }
}

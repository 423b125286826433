/*
 * Sets a leaderboard view's explanation footer visibility from whether the explanation was already
 * shown.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter;

import rx.functions.Action1;

public final class ExplanationFooterAction implements Action1<LeaderboardPresenter.View> {

    public final Boolean explanationShown;

    public ExplanationFooterAction(Boolean explanationShown) {
        this.explanationShown = explanationShown;
    }

    @Override
    public void call(LeaderboardPresenter.View view) {
        // The footer is visible only while explanationShown is false; a null Boolean throws on
        // unboxing.
        view.setExplanationFooterVisible(!explanationShown);
    }
}

/*
 * Opens a rating dialog on a leaderboard view using the hub settings captured at construction.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter;

import rx.functions.Action1;

public final class RatingDialogAction implements Action1<LeaderboardPresenter.View> {

    public final HubSettings hubSettings;

    public RatingDialogAction(HubSettings hubSettings) {
        this.hubSettings = hubSettings;
    }

    @Override
    public void call(LeaderboardPresenter.View view) {
        // Only the leaderboard field is passed, so the dialog sees none of the other hub settings.
        view.showRatingDialog(hubSettings.leaderboard);
    }
}

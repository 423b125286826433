/*
 * Links the leaderboard to its presenter. The view reports item taps, the points-help tap and
 * reloads. It gets back the ranked items, loading state together with whether content exists,
 * errors and the footer's visibility. It may also be asked to open an attendee by id or to show
 * the leaderboard weights in a dialog.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * The leaderboard: its ranked attendees, their reload, and how points are earned.
 */
public interface LeaderboardPresenter extends Presenter<LeaderboardPresenter.View> {

    void onHowToGetPointsClicked();

    void onItemClicked(LeaderboardAttendee item);

    void reloadLeaderboard();

    interface View {
        void openAttendeeDetails(String attendeeId);

        void setError(boolean hasError);

        void setExplanationFooterVisible(boolean visible);

        void setItems(List<LeaderboardAttendee> items);

        void setLoading(boolean isLoading, boolean hasContent);

        void showRatingDialog(HubSettings.LeaderboardWeights weights);
    }
}

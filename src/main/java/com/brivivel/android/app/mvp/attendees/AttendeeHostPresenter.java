package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.fragments.attendees.AttendeeModeItem;
import com.brivivel.android.app.mvp.Presenter;

import java.util.ArrayList;

/**
 * The attendees screen's host: which list (people or leaderboard) it shows, and the switch
 * between them.
 */
public interface AttendeeHostPresenter extends Presenter<AttendeeHostPresenter.View> {

    void onTitleClicked();

    void switchMode(AttendeeModeItem item);

    interface View {
        /**
         * The title of the people list when the hub settings name none.
         */
        String getDefaultScreenName();

        String getFeatureId();

        void setLeaderboardSwitchEnabled(boolean enabled);

        void showLeaderboard(String title);

        void showModeSwitcher(ArrayList<AttendeeModeItem> items);

        void showPeople(String title);
    }
}

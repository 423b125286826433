/*
 * Drives the attendee host screen's choice between a people list and a leaderboard. attach reads
 * hub settings once to name the people mode and enable the switch. It then listens to attendee
 * state updates mapped to a selection, and each change shows the leaderboard only when the
 * settings allow it. onTitleClicked builds a two-entry mode menu, and switchMode pushes the chosen
 * mode to the provider, whose updates then reach the view through the attach stream.
 */
package com.brivivel.android.app.mvp.attendees;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.fragments.attendees.AttendeeModeItem;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;

import app.presenter.actions.attendees.AttendeesSelectionMapper;
import app.presenter.actions.attendees.ModeSwitcherAction;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AttendeeHostPresenterImpl extends BasePresenter<AttendeeHostPresenter.View> implements AttendeeHostPresenter {

    private final AttendeesProvider attendeesProvider;
    private final AppSettingsProvider appSettingsProvider;
    private final String leaderboardTitle;


    /**
     * Set only in attach, from hub settings and the view's default screen name; until then it is
     * null.
     */
    private String peopleTitle;

    public AttendeeHostPresenterImpl(
            final Context context,
            final AttendeesProvider attendeesProvider,
            final AppSettingsProvider appSettingsProvider) {
        this.attendeesProvider = attendeesProvider;
        this.appSettingsProvider = appSettingsProvider;

        leaderboardTitle = context.getString(R.string.leaderboard);
    }

    private void onSelectionChanged(final Attendees.Selection selection) {
        final HubSettings hubSettings = appSettingsProvider.getHubSettings();
        withView((Action1<View>) v -> {
            // Settings are read again at each change, so the leaderboard appears only while
            // showLeaderboard is on; a leaderboard selection with it off falls back to people.
            if (hubSettings.showLeaderboard && selection == Attendees.Selection.leaderboard) {
                v.showLeaderboard(leaderboardTitle);
            } else {
                v.showPeople(peopleTitle);
            }
        });
    }

    @Override
    public void attach(View view, final CompositeSubscription subscription) {

        final HubSettings hubSettings = appSettingsProvider.getHubSettings();
        peopleTitle = FakeAttendeeFeature.getFeatureName(hubSettings, view.getDefaultScreenName());

        view.setLeaderboardSwitchEnabled(hubSettings.showLeaderboard);

        // distinctUntilChanged lets a selection through only when it differs from the previous
        // one, so repeated state updates do not switch the view again.
        subscription.add(attendeesProvider
                .attendeesStateUpdates()
                .map(AttendeesSelectionMapper.INSTANCE)
                .distinctUntilChanged()
                .subscribe(selection -> onSelectionChanged(selection)));
    }

    @Override
    public void onTitleClicked() {
        final ArrayList<AttendeeModeItem> items = new ArrayList<>();

        // Both entries are always added, and each is marked current by asking the provider whether
        // it is in that mode.
        items.add(new AttendeeModeItem(peopleTitle,
                R.drawable.ic_people_selector,
                attendeesProvider.isMode(Attendees.Selection.people),
                Attendees.Selection.people));

        items.add(new AttendeeModeItem(leaderboardTitle,
                R.drawable.ic_leaderboard_selector,
                attendeesProvider.isMode(Attendees.Selection.leaderboard),
                Attendees.Selection.leaderboard));

        withView(new ModeSwitcherAction(items));
    }

    @Override
    public void switchMode(final AttendeeModeItem item) {
        attendeesProvider.switchMode(item.getMode());
    }
}

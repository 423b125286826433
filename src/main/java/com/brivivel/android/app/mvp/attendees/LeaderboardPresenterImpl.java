/*
 * Presents the leaderboard held in a store. On attach it turns the leaderboard cursor into an
 * observable and subscribes twice. One subscription renders each state. The other combines the
 * state with the current user's attendee id to learn whether that user is on the leaderboard,
 * which feeds the explanation callback. Rendering a state that is not yet initialized dispatches a
 * reload, and the click handlers go through the dispatcher or the view.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.data.reductor.LeaderboardActions;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Actions;

import app.presenter.actions.attendees.AttendeeIdMapper;
import app.presenter.actions.attendees.LeaderboardContainsFunc;
import app.presenter.actions.attendees.LeaderboardExplanationCallback;
import app.presenter.actions.attendees.LeaderboardStateAction;
import app.presenter.actions.attendees.OpenAttendeeDetailsAction;
import app.presenter.actions.attendees.RatingDialogAction;
import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class LeaderboardPresenterImpl extends BasePresenter<LeaderboardPresenter.View> implements LeaderboardPresenter {

    /**
     * Creates, from the LeaderboardActions interface, the action objects passed to the dispatcher.
     */
    private final LeaderboardActions actionCreator = Actions.from(LeaderboardActions.class);

    private final Cursor<Leaderboard.State> leaderboardCursor;
    private final Dispatcher dispatcher;
    private final AppSettingsProvider appSettingsProvider;
    private final UserAttendeeProvider userAttendeeProvider;

    public LeaderboardPresenterImpl(final Cursor<Leaderboard.State> leaderboardCursor,
                                    final Dispatcher dispatcher,
                                    final AppSettingsProvider appSettingsProvider,
                                    final UserAttendeeProvider userAttendeeProvider) {
        this.leaderboardCursor = leaderboardCursor;
        this.dispatcher = dispatcher;
        this.appSettingsProvider = appSettingsProvider;
        this.userAttendeeProvider = userAttendeeProvider;
    }

    public void subscribeToLeaderboard(final CompositeSubscription subscription) {
        final Observable<Leaderboard.State> leaderboardObservable = RxUtils.asObservable(leaderboardCursor);
        // combineLatest emits nothing until both the user's id and a leaderboard state have
        // arrived, then re-evaluates on every new value of either.
        final Observable attendeeInLeaderboard = Observable
                .combineLatest(userAttendeeProvider.attendeeObservable().map(AttendeeIdMapper.INSTANCE),
                        leaderboardObservable,
                        LeaderboardContainsFunc.INSTANCE);

        // Both chains reach the view on the main thread: the states come from the thread where the
        // store was dispatched to.
        subscription.add(attendeeInLeaderboard
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LeaderboardExplanationCallback(this)));

        subscription.add(leaderboardObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LeaderboardStateAction(this)));
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        subscribeToLeaderboard(subscription);
    }

    /**
     * Pushes the items, then the loading flags, then an error flag that is true whenever an error
     * object is present.
     */
    public void renderState(final Leaderboard.State state, final View view) {
        view.setItems(state.items());
        view.setLoading(state.viewState().isLoading(), state.viewState().isInitialized());
        view.setError(state.viewState().error() != null);

        // Every state rendered while uninitialized dispatches a reload, so the first render starts
        // the initial load without a separate call.
        if (!state.viewState().isInitialized()) {
            //loading data for the first time
            dispatcher.dispatch(actionCreator.reload());
        }
    }

    @Override
    public void onHowToGetPointsClicked() {
        // Settings are read at click time, so the dialog reflects the current hub settings.
        final HubSettings hubSettings = appSettingsProvider.getHubSettings();
        withView(new RatingDialogAction(hubSettings));
    }

    @Override
    public void onItemClicked(LeaderboardAttendee item) {
        withView(new OpenAttendeeDetailsAction(item));
    }

    @Override
    public void reloadLeaderboard() {
        // Sends the same reload action as the first-load path in renderState, through the shared
        // dispatcher.
        dispatcher.dispatch(actionCreator.reload());
    }
}

/*
 * Exposes the current user's attendee from a reductor store. The attendee is read from the cursor,
 * and a reload is dispatched when it is missing and no reload is in progress.
 * nonNullAttendeeSingle waits for the first loaded attendee.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import rx.Observable;
import rx.Single;

public class UserAttendeeProvider {
    private final Dispatcher dispatcher;
    private final Cursor<UserAttendee.State> userAttendeeCursor;

    public UserAttendeeProvider(Dispatcher dispatcher,
                                Cursor<UserAttendee.State> cursor) {
        this.dispatcher = dispatcher;
        this.userAttendeeCursor = cursor;
    }

    public Attendee attendee() {
        return userAttendeeCursor.getState().attendee();
    }

    public Observable<Attendee> attendeeObservable() {
        final UserAttendee.State state = userAttendeeCursor.getState();
        // Both checks are needed: the attendee must be missing, and no reload may already be in
        // flight, so repeated subscriptions do not dispatch duplicate reloads.
        if (state.attendee() == null && !state.reloading()) {
            reload();
        }

        return RxUtils
                .asObservable(userAttendeeCursor)
                .map(UserAttendee.State::attendee);
    }

    /**
     * Skips null attendees while loading and completes with the first non-null one; if the source
     * completed without one, first would signal an error.
     */
    public Single<Attendee> nonNullAttendeeSingle() {
        return attendeeObservable()
                .first(RxUtils.notNull)
                .toSingle();
    }

    public void reload() {
        dispatcher.dispatch(UserAttendee.actionsCreator.reload());
    }

}

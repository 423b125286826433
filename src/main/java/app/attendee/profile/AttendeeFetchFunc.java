/*
 * Turns each trigger event into a fresh attendee request through the fragment's rpcApi, converted
 * with toObservable so the result can be flat-mapped into a stream.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.model.attendee.Attendee;

import rx.Observable;
import rx.functions.Func1;

public final class AttendeeFetchFunc implements Func1<Void, Observable<Attendee>> {

    public final AttendeeProfileFragment fragment;
    public final String attendeeId;

    public AttendeeFetchFunc(AttendeeProfileFragment fragment, String attendeeId) {
        this.fragment = fragment;
        this.attendeeId = attendeeId;
    }

    @Override
    public Observable<Attendee> call(Void aVoid) {
        // The Void argument is ignored, and a new request is made on every call.
        return fragment.rpcApi.attendeeFetch(attendeeId).toObservable();
    }
}

/*
 * Fetches the current attendee and turns it into a UserAttendee update action, or turns a failure
 * into a UserAttendee error action. The token is fixed at construction, so every call on one
 * instance takes the same branch.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

import rx.Observable;

public final class AttendeeMeFetchMapper implements Func1 {

    public final String token;
    public final RpcApi api;

    public AttendeeMeFetchMapper(String token, RpcApi api) {
        this.token = token;
        this.api = api;
    }

    /**
     * A null attendee is filtered out, and the result then completes with no action. An error does
     * not reach the caller, because onErrorReturn replaces it with one error action.
     */
    @Override
    public final Object call(Object o) {
        // With an empty token, attendeeMe is never called and Observable.empty() is returned instead.
        return Utils.isEmpty(token)? Observable.empty() :
                api.attendeeMe()
                    .toObservable()
                    .filter(RxUtils.notNull)
                    .map((Func1<Attendee, Action>) UserAttendee.actionsCreator::update)
                    .onErrorReturn((Func1<Throwable, Action>) UserAttendee.actionsCreator::error);
    }
}

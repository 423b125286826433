/*
 * Error handler that drops every throwable without logging, so a subscriber has an onError and Rx
 * does not raise OnErrorNotImplementedException.
 */
package app.attendee.profile;

import rx.functions.Action1;

public final class IgnoreErrorAction implements Action1<Throwable> {

    public static final IgnoreErrorAction instance = new IgnoreErrorAction();

    @Override
    public void call(Throwable throwable) {
        //noop
    }
}

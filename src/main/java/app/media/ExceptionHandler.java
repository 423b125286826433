/*
 * Adapts an exception callback into a rejection: every exception passed to invoke rejects the held
 * ErrorPromise.
 */
package app.media;

import fm.liveswitch.IAction1;

public class ExceptionHandler implements IAction1<Exception>
{
    public final ErrorPromise session;

    public ExceptionHandler(ErrorPromise session) {
        this.session = session;
    }

    @Override
    public void invoke(Exception exception) {
        session.reject(exception);
    }
}

/*
 * Failure callback for setting the local description. It logs the exception, stores an Error with
 * LocalDescriptionError on the connection reached through the owner, and then shuts that
 * connection down.
 */
package app.media;

import fm.liveswitch.IAction1;

public class LocalDescriptionFailureHandler implements IAction1
{
    public final SessionManager2.SessionManagerOwner parent;

    public LocalDescriptionFailureHandler(SessionManager2.SessionManagerOwner p) {
        this.parent = p;
    }

    @Override
    public void invoke(Object o) {
        // The argument must be an Exception, or the cast throws before anything is logged.
        Exception ex = (Exception) o;
        SessionManager2.log.error(this.parent.connection.p.id, "Could not set local description.", ex);
        Connection c = this.parent.connection.p;
        fm.liveswitch.Error e = new fm.liveswitch.Error(ErrorCode.LocalDescriptionError, ex);
        // The error is attached before shutdown() runs.
        c.error = e;
        c.shutdown();
    }
}

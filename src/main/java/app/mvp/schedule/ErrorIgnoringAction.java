/*
 * A shared, stateless Action1 whose call drops its argument and does nothing else.
 */
package app.mvp.schedule;

import rx.functions.Action1;

public final class ErrorIgnoringAction implements Action1 {
    public static final ErrorIgnoringAction INSTANCE = new ErrorIgnoringAction();

    @Override
    public final void call(Object obj) {
        // Errors are ignored.
    }
}

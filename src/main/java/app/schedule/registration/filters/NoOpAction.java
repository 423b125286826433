/*
 * Accepts any value and does nothing, for places that require an Action1.
 */
package app.schedule.registration.filters;

import rx.functions.Action1;

public final class NoOpAction implements Action1 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void call(Object obj) {
    }
}

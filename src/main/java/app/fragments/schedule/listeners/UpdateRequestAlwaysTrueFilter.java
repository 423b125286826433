/*
 * Shared Rx predicate that ignores its update-request argument and always returns true, so every
 * request passes.
 */
package app.fragments.schedule.listeners;

import rx.functions.Func1;

public final class UpdateRequestAlwaysTrueFilter implements Func1 {
    public static final UpdateRequestAlwaysTrueFilter INSTANCE = new UpdateRequestAlwaysTrueFilter();

    @Override
    public final Object call(Object updateRequest) {
        return Boolean.TRUE;
    }
}

/*
 * Predicate that passes only access-settings states whose view state fails the access check; it is
 * stateless, so one shared instance serves every caller.
 */
package app.listeners;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;

import rx.functions.Func1;

public final class AccessDeniedFilter implements Func1<AccessSettings.State, Boolean> {
    public static final AccessDeniedFilter instance = new AccessDeniedFilter();

    @Override
    public final Boolean call(AccessSettings.State state) {
        return !state.viewState().checkAccess();
    }
}

/*
 * Predicate that lets a notifications state through only when its view state is not loading. A
 * loading flag of false yields true, and true yields false.
 */
package app.notifications.presenter;

import com.brivivel.android.app.data.reductor.Notifications;

import rx.functions.Func1;

public final class NotificationsNotLoadingFilter implements Func1<Notifications.State, Boolean> {

    public static final NotificationsNotLoadingFilter INSTANCE = new NotificationsNotLoadingFilter();

    @Override
    public Boolean call(Notifications.State state) {
        return !state.viewState().loading();
    }
}

/*
 * Reloads the user profile when a stream emits, using the fragment's profile provider.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.BaseLogoutFragment;

import rx.functions.Action1;

public final class ReloadProfileAction implements Action1 {
    public final BaseLogoutFragment fragment;

    public ReloadProfileAction(BaseLogoutFragment baseLogoutFragment) {
        this.fragment = baseLogoutFragment;
    }

    @Override
    public final void call(Object obj) {
        // The emitted value is ignored; only the signal matters.
        this.fragment.userProfileProvider.reload();
    }
}

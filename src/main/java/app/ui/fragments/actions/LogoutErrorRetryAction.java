/*
 * Reports a failed logout to the user, with the same arguments as the plain logout error action.
 */
package app.ui.fragments.actions;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.fragments.base.BaseLogoutFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class LogoutErrorRetryAction implements Action1 {

    public final BaseLogoutFragment fragment;

    public LogoutErrorRetryAction(BaseLogoutFragment baseLogoutFragment) {
        this.fragment = baseLogoutFragment;
    }

    @Override
    public final void call(Object error) {
        Fragment fragment = this.fragment;
        // Uses the activity the fragment has when the error arrives, the localized
        // can_not_logout_now message and a fixed log text. The emitted value must be a Throwable.
        Utils.userError(fragment.getActivity(), (Throwable) error, fragment.getString(R.string.can_not_logout_now), "can not logout");
    }
}

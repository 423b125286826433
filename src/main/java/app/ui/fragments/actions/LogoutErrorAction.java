/*
 * Reports a failed logout to the user through the host fragment's activity.
 */
package app.ui.fragments.actions;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.fragments.base.BaseLogoutFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class LogoutErrorAction implements Action1 {

    public final BaseLogoutFragment fragment;

    public LogoutErrorAction(BaseLogoutFragment baseLogoutFragment) {
        this.fragment = baseLogoutFragment;
    }

    @Override
    public final void call(Object obj) {
        Fragment fragment = this.fragment;
        // Passes the Throwable, the localized can_not_logout_now message and a fixed log text to
        // Utils.userError. getActivity is read at error time, so the fragment's attachment state
        // at that moment matters.
        Utils.userError(fragment.getActivity(), (Throwable) obj, fragment.getString(R.string.can_not_logout_now), "can not logout");
    }
}

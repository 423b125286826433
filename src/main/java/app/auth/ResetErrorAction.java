/*
 * Error handler for the first password-reset step: it first returns the progress layout to its
 * content state, then sends a SecurityApiException to the access-code screen and shows any other
 * failure as a user error with a check-your-email message.
 */
package app.auth;

import com.brivivel.android.app.activities.AccessCodeActivity;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.providers.SecurityApiException;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class ResetErrorAction implements Action1 {
    public final ResetPasswordStep1Fragment fragment;

    @Override
    public final void call(Object o) {
        Throwable error = (Throwable) o;
        // Done before branching, so the progress state is cleared on both paths.
        fragment.mProgressLayout.switchState(ProgressLayout.State.CONTENT);
        if (error instanceof SecurityApiException) {
            fragment.startActivity(AccessCodeActivity.intent(fragment.getBaseActivity()));
        } else {
            // The last argument is a fixed label passed along with the error.
            Utils.userError(fragment.getBaseActivity(), error, fragment.getString(R.string.error_please_check_your_email), "reset pass step 1 error");
        }
    }

    public ResetErrorAction(ResetPasswordStep1Fragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Rx action that shows the verification fragment's progress or content state according to each
 * Boolean it receives.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.ProfileVerificationFragment;
import com.brivivel.android.app.widget.ProgressLayout;

import rx.functions.Action1;

public final class VerificationStateAction implements Action1 {
    public final ProfileVerificationFragment fragment;

    @Override
    public final void call(Object o) {
        Boolean value = (Boolean) o;
        // true selects PROGRESS and false selects CONTENT; a null Boolean throws
        // NullPointerException when unboxed.
        fragment.progressLayout.switchState(value.booleanValue() ? ProgressLayout.State.PROGRESS : ProgressLayout.State.CONTENT);
    }

    public VerificationStateAction(ProfileVerificationFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Rx action that, on each Boolean, switches the verification fragment to its progress state and
 * then passes handleAuthResult a Single already holding true, whatever the Boolean was.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.ProfileVerificationFragment;
import com.brivivel.android.app.widget.ProgressLayout;

import rx.functions.Action1;

import rx.Single;

public final class VerificationProgressAction implements Action1 {
    public final ProfileVerificationFragment fragment;

    @Override
    public final void call(Object o) {
        Boolean value = (Boolean) o;
        // The progress state is set before handleAuthResult runs.
        fragment.progressLayout.switchState(ProgressLayout.State.PROGRESS);
        fragment.handleAuthResult(Single.just(true));
    }

    public VerificationProgressAction(ProfileVerificationFragment fragment) {
        this.fragment = fragment;
    }
}

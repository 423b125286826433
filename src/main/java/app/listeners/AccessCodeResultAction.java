/*
 * Applies the result of an access-code check to its fragment: success closes the hosting activity,
 * and failure keeps the user on the field to try again.
 */
package app.listeners;

import android.text.TextUtils;

import com.brivivel.android.app.fragments.AccessCodeFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class AccessCodeResultAction implements Action1<Boolean> {
    public final AccessCodeFragment fragment;

    public AccessCodeResultAction(AccessCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The progress view goes back to content first in both branches, so the field is visible
     * before it gets an error or focus; a null Boolean fails on unboxing at the if.
     */
    @Override
    public final void call(Boolean success) {
        fragment.mProgressLayout.switchState(ProgressLayout.State.CONTENT);
        // The error appears only when something was typed, but focus and keyboard return in either
        // case.
        if (!success) {
            if (!TextUtils.isEmpty(fragment.mAccessCode.getEditText().getText())) {
                fragment.mAccessCode.setError(fragment.getString(R.string.invalid_event_id));
            }
            Utils.requestFocusAndKeyboard(fragment.mAccessCode.getEditText());
        } else {
            fragment.getBaseActivity().finish();
        }
    }
}

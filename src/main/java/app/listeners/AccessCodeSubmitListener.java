/*
 * Submits the access code when the keyboard's Done action fires on the field.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivivel.android.app.fragments.AccessCodeFragment;

public final class AccessCodeSubmitListener implements TextView.OnEditorActionListener {
    public final AccessCodeFragment fragment;

    public AccessCodeSubmitListener(AccessCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true for Done marks the event consumed; any other action id returns false, so the
     * TextView's default handling still runs and onSubmitClick is not called.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        boolean handled;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onSubmitClick();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}

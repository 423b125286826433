/*
 * Moves focus into the access-code field and asks for the soft keyboard each time the source
 * emits; the emitted Long value is ignored.
 */
package app.listeners;

import com.brivivel.android.app.fragments.AccessCodeFragment;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class AccessCodeFocusAction implements Action1<Long> {
    public final AccessCodeFragment fragment;

    public AccessCodeFocusAction(AccessCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Long tick) {
        Utils.requestFocusAndKeyboard(fragment.mAccessCode.getEditText());
    }
}

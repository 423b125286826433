/*
 * Rx action that moves focus and raises the soft keyboard on the new-note message field on each
 * call.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class NoteFocusAction implements Action1 {
    public final NewNoteFragment fragment;

    @Override
    public final void call(Object o) {
        // A non-Long item makes this cast throw before any focus is requested.
        Long value = (Long) o;
        Utils.requestFocusAndKeyboard(this.fragment.mMessageEditText);
    }

    public NoteFocusAction(NewNoteFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Moves the caret to the end of the edit-message fragment's text and focuses the field. It then
 * toggles the soft keyboard through the activity's input method service.
 */
package app.post.create;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.widget.BrivivelEditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final EditMessageFragment fragment;

    public ShowKeyboardRunnable(EditMessageFragment editMessageFragment) {
        this.fragment = editMessageFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        BrivivelEditText editText = this.fragment.mEditText;
        // Setting the selection to the text length puts the cursor after the last character, for
        // example at 12 for a 12-character message.
        editText.setSelection(editText.getText().length());
        this.fragment.mEditText.requestFocus();
        ((InputMethodManager) this.fragment.getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}

/*
 * Rx action that ignores the emitted value and, on each emission, passes the send-message
 * fragment's edit text to Utils.requestFocusAndKeyboard.
 */
package app.post.create;

import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class FocusInputAction implements Action1 {
    public final SendMessageFragment fragment;

    public FocusInputAction(SendMessageFragment sendMessageFragment) {
        this.fragment = sendMessageFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        Utils.requestFocusAndKeyboard(this.fragment.mEditText);
    }
}

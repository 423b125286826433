/*
 * Gives the mention field focus and puts the cursor after its last character, so typing continues
 * at the end.
 */
package app.listeners;

import com.brivivel.android.app.fragments.MentionsFragment;


public final class MentionFocusRunnable implements Runnable {
    public final MentionsFragment fragment;

    public MentionFocusRunnable(MentionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing when mention is null.
        if (fragment.mention != null) {
            fragment.mention.requestFocus();

            fragment.mention.setSelection(fragment.mention.getText().length());
        }
    }
}

/*
 * Closes the chat participant fragment it was built with on every click of the attached view,
 * whichever view was clicked.
 */
package app.adapters.chat;

import android.view.View;

import com.brivivel.android.app.fragments.chat.ChatParticipantFragment;

public final class CloseFragmentClickListener implements View.OnClickListener {
    public final ChatParticipantFragment fragment;

    public CloseFragmentClickListener(ChatParticipantFragment chatParticipantFragment) {
        this.fragment = chatParticipantFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.closeFragment();
    }
}

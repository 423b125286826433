/*
 * Calls the send-message fragment's sendMessage on every click, whichever view was clicked.
 */
package app.post.create;

import android.view.View;

import com.brivivel.android.app.fragments.create_post.SendMessageFragment;

public final class SendMessageClickListener implements View.OnClickListener {
    public final SendMessageFragment fragment;

    public SendMessageClickListener(SendMessageFragment sendMessageFragment) {
        this.fragment = sendMessageFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.sendMessage();
    }
}

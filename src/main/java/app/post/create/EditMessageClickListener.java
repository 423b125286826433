/*
 * Forwards every click on its view to the edit-message fragment's editMessage, whichever view was
 * clicked.
 */
package app.post.create;

import android.view.View;

import com.brivivel.android.app.fragments.create_post.EditMessageFragment;

public final class EditMessageClickListener implements View.OnClickListener {
    public final EditMessageFragment fragment;

    public EditMessageClickListener(EditMessageFragment editMessageFragment) {
        this.fragment = editMessageFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.editMessage();
    }
}

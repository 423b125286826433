/*
 * Sets the edit-message fragment's photo view to GONE, so it neither shows nor takes layout space;
 * the view is read from the fragment when the runnable runs.
 */
package app.post.create;

import android.view.View;

import com.brivivel.android.app.fragments.create_post.EditMessageFragment;

public final class HidePhotoRunnable implements Runnable {
    public final EditMessageFragment fragment;

    public HidePhotoRunnable(EditMessageFragment editMessageFragment) {
        this.fragment = editMessageFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.mPhotoImageView.setVisibility(View.GONE);
    }
}

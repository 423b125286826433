/*
 * Gives the post details comment box focus, opens the soft keyboard for it, then posts a
 * PostDetailsScrollRunnable for the same fragment and position.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brivivel.android.app.fragments.PostDetailsFragment;

public final class CommentFocusRunnable implements Runnable {
    public final PostDetailsFragment fragment;
    public final int position;

    public CommentFocusRunnable(PostDetailsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.commentEditText.requestFocus();
        fragment.commentEditText.requestFocusFromTouch();

        InputMethodManager mgr = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(fragment.commentEditText, 0);

        // The scroll runs 300 ms later on the list view, not at once, and position is only passed
        // through to it.
        fragment.mListView.postDelayed(
                new PostDetailsScrollRunnable(fragment, position),
                300
        );
    }
}

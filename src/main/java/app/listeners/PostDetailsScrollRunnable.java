/*
 * Runnable that smoothly scrolls the post details list to the given position plus two rows. For
 * example, position 0 scrolls to list row 2.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;

public final class PostDetailsScrollRunnable implements Runnable {

    public final PostDetailsFragment fragment;
    public final int position;

    @Override
    public final void run() {
        fragment.mListView.smoothScrollToPosition(2 + position);
    }

    public PostDetailsScrollRunnable(PostDetailsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}

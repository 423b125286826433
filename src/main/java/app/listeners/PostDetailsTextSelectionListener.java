/*
 * Ties pull-to-refresh on the post details screen to text selection. Refresh is disabled while the
 * message is in text-selection mode and enabled again once that mode ends.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.widget.InteractiveMessageContainer;

public final class PostDetailsTextSelectionListener implements InteractiveMessageContainer.TextSelectionListener {

    public final PostDetailsFragment fragment;

    @Override
    public final void onTextSelection(boolean inTextSelection) {
        fragment.pullToRefresh.setEnabled(!inTextSelection);
    }

    public PostDetailsTextSelectionListener(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }
}

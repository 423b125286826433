package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Swipe refresh callback tied to one post details fragment, which it keeps in a public final
 * field.
 */
public final class PostDetailsRefreshListener implements SwipyRefreshLayout.g_2 {
    public final PostDetailsFragment fragment;

    public PostDetailsRefreshListener(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }
}

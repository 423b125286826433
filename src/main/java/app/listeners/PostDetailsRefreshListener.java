/*
 * Feeds a pull-to-refresh from SwipyRefreshLayout into the fragment's refreshes stream as the
 * value false.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public final class PostDetailsRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    public final PostDetailsFragment fragment;

    public PostDetailsRefreshListener(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The swipe direction is ignored, so pulling from the top or the bottom emits the same value.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        fragment.refreshes.onNext(false);
    }
}

/*
 * On swipe-to-refresh, reloads the likes list by giving the fragment's presenter the post id and
 * image flag from the params captured at construction, so each refresh asks for the same post.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.fragments.LikesListFragment;
import com.brivivel.android.app.ui.navigation.params.PostLikesParams;

public final class LikesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PostLikesParams params;
    public final LikesListFragment fragment;

    public LikesRefreshListener(LikesListFragment fragment, PostLikesParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public final void onRefresh() {
        fragment.presenter.refresh(params.getPostId(), params.getHasImage());
    }
}

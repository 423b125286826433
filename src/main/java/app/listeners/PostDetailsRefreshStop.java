/*
 * Callback that stops the post details pull-to-refresh spinner whenever details arrive; the
 * emitted value itself is not used.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;

import rx.functions.Action1;

public final class PostDetailsRefreshStop implements Action1 {

    public final PostDetailsFragment fragment;

    @Override
    public final void call(Object details) {
        fragment.pullToRefresh.setRefreshing(false);
    }

    public PostDetailsRefreshStop(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }
}

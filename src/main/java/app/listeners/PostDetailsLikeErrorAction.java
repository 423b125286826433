/*
 * Reacts to a failed like or dislike by reporting the error to the user and then closing the post
 * details.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class PostDetailsLikeErrorAction implements Action1<Throwable> {
    public final PostDetailsFragment fragment;

    public PostDetailsLikeErrorAction(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The error is reported first, while getActivity and getString are called on the still-open
     * fragment; "like/dislike error" is passed as the log label.
     */
    @Override
    public final void call(Throwable throwable) {
        Utils.userError(fragment.getActivity(),
                throwable,
                fragment.getString(R.string.comments_loading_error),
                "like/dislike error");
        fragment.closeFragment();
    }
}

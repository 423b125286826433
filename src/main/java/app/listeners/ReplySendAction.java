/*
 * Sends a reply with the captured text to the fragment's post through its rpcApi and handles the
 * result on the Android main thread.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;

import rx.functions.Action0;

import rx.android.schedulers.AndroidSchedulers;

public final class ReplySendAction implements Action0 {
    public final PostDetailsFragment fragment;
    public final String replyText;

    public ReplySendAction(PostDetailsFragment fragment, String replyText) {
        this.fragment = fragment;
        this.replyText = replyText;
    }

    @Override
    public final void call() {
        // On success, onReplySent gets the returned entry; failures go to
        // CommentErrorAction.INSTANCE; the subscription is handed to addOnDestroyViewSubscription.
        fragment.addOnDestroyViewSubscription(
                fragment.rpcApi.replyTo(fragment.postId, replyText)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                commentEntry -> fragment.onReplySent(commentEntry),
                                CommentErrorAction.INSTANCE
                        )
        );
    }
}

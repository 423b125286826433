/*
 * Builds the request for a post or photo thread, choosing the endpoint by the fragment's isPhoto
 * flag and itemId.
 */
package app.listeners;

import com.brivivel.android.app.fragments.PostDetailsFragment;

import rx.functions.Func1;

public final class TimelineThreadFetcher implements Func1 {

    public final PostDetailsFragment fragment;

    public TimelineThreadFetcher(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object isFirstLoad) {
        // If the request fails, ReplyErrorFilter passes the error on when the first-load flag is
        // true and replaces it with a single null when the flag is false.
        return (fragment.isPhoto
                ? fragment.rpcApi.fetchTimelinePhotoThread(fragment.itemId)
                : fragment.rpcApi.fetchTimelinePostThread(fragment.itemId))
                .toObservable().onErrorResumeNext(new ReplyErrorFilter((Boolean) isFirstLoad));
    }
}

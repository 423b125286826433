/*
 * An RxJava error callback that reports an unknown error through the presenter's onUnknownError
 * for the view. The received object is cast to Throwable but is not passed on.
 */
package app.timeline.actions;

import com.brivivel.android.app.mvp.timeline.PostActionPresenterImpl;

import rx.functions.Action1;

public final class OnErrorAction implements Action1 {
    public final PostActionPresenterImpl presenter;

    public OnErrorAction(PostActionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object pojo) {
        final PostActionPresenterImpl presenter = this.presenter;
        final Throwable e = (Throwable)pojo;
        presenter.withView(view -> presenter.onUnknownError(view));
    }
}

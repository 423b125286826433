/*
 * An RxJava error callback that casts the received object to Throwable. It then hands that
 * Throwable and the view to the presenter's onNetworkError through withView.
 */
package app.timeline.actions;

import com.brivivel.android.app.mvp.timeline.PostActionPresenterImpl;

import rx.functions.Action1;

public final class HandleErrorAction implements Action1 {
    public final PostActionPresenterImpl presenter;

    public HandleErrorAction(PostActionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object pojo) {
        final PostActionPresenterImpl presenter = this.presenter;
        // An argument that is not a Throwable fails here with ClassCastException.
        final Throwable e = (Throwable)pojo;
        presenter.withView(view -> presenter.onNetworkError(e, view));
    }
}

/*
 * An RxJava error callback that calls the presenter's onCanNotHide for the current view through
 * withView. It casts the received object to Throwable but does not use it.
 */
package app.timeline.actions;

import com.brivivel.android.app.mvp.timeline.PostActionPresenterImpl;

import rx.functions.Action1;

public final class ShowErrorAction implements Action1 {
    public final PostActionPresenterImpl presenter;

    public ShowErrorAction(PostActionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object pojo) {
        final PostActionPresenterImpl presenter = this.presenter;
        final Throwable e = (Throwable)pojo;
        presenter.withView(view -> presenter.onCanNotHide(view));
    }
}

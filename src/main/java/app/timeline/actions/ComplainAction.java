/*
 * An RxJava Action0 that, each time it runs, calls onComplain on the presenter's view through
 * withView.
 */
package app.timeline.actions;

import com.brivivel.android.app.mvp.timeline.PostActionPresenter;
import com.brivivel.android.app.mvp.timeline.PostActionPresenterImpl;

import rx.functions.Action0;

public final class ComplainAction implements Action0 {
    public final PostActionPresenterImpl presenter;

    public ComplainAction(PostActionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call() {
        presenter.withView(PostActionPresenter.View::onComplain);
    }
}

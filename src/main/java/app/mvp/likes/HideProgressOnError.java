/*
 * Error callback for the likes list. It ignores the error it receives and asks the presenter's
 * withView to run hideProgress, so the progress indicator is hidden after a failure.
 */
package app.mvp.likes;

import com.brivivel.android.app.mvp.post.LikesListPresenter;
import com.brivivel.android.app.mvp.post.LikesListPresenterImpl;

import rx.functions.Action1;

public final class HideProgressOnError implements Action1 {
    public final LikesListPresenterImpl presenter;

    public HideProgressOnError(LikesListPresenterImpl likesListPresenterImpl) {
        this.presenter = likesListPresenterImpl;
    }

    @Override
    public final void call(Object th) {
        this.presenter.withView((Action1<LikesListPresenter.View>) LikesListPresenter.View::hideProgress);
    }
}

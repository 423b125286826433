/*
 * Receives a list of likes and passes it, together with the view, to the presenter's showLikes.
 * The call goes through withView, so the presenter decides which view is supplied.
 */
package app.mvp.likes;

import com.brivivel.android.app.mvp.post.LikesListPresenterImpl;

import java.util.List;

import rx.functions.Action1;

public final class ShowLikesAction implements Action1 {
    public final LikesListPresenterImpl presenter;

    public ShowLikesAction(LikesListPresenterImpl likesListPresenterImpl) {
        this.presenter = likesListPresenterImpl;
    }

    @Override
    public final void call(Object o) {
        LikesListPresenterImpl presenter = this.presenter;
        List list = (List) o;
        presenter.withView(view -> presenter.showLikes(list, view));
    }
}

/*
 * Reacts to each email string from a credentials stream by passing View::onCredentialsModified to
 * the credentials presenter's withView. The view is thus notified of the change without receiving
 * any arguments.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenterImpl;

import rx.functions.Action1;

public final class CredentialsModifiedSubscriber implements Action1<String> {
    public final CredentialsModificationPresenterImpl presenter;

    public CredentialsModifiedSubscriber(CredentialsModificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String email) {
        presenter.withView(CredentialsModificationPresenter.View::onCredentialsModified);
    }
}

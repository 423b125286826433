/*
 * Reacts to each email string from a credentials change stream by asking the credentials presenter
 * to run onCredentialsModified on its view. The callback is given as a method reference.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenterImpl;

import rx.functions.Action1;

public final class CredentialsModifiedNotifier implements Action1<String> {
    public final CredentialsModificationPresenterImpl presenter;

    public CredentialsModifiedNotifier(CredentialsModificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String email) {
        // The reference targets the View interface, so withView supplies the instance it holds.
        presenter.withView((CredentialsModificationPresenter.View::onCredentialsModified));
    }
}

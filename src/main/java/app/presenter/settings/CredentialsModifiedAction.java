/*
 * Action0 with no input. When called, it asks the presenter's withView to run
 * onCredentialsModified on the credentials view.
 */
package app.presenter.settings;

import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenterImpl;

import rx.functions.Action0;

public final class CredentialsModifiedAction implements Action0 {
    public final CredentialsModificationPresenterImpl presenter;

    @Override
    public final void call() {
        // Taking no argument fits callbacks that carry no value, such as a stream's completion.
        presenter.withView(CredentialsModificationPresenter.View::onCredentialsModified);
    }

    public CredentialsModifiedAction(CredentialsModificationPresenterImpl presenter) {
        this.presenter = presenter;
    }
}

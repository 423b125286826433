/*
 * Takes no arguments and tells the presenter's view onDemoRequestSuccess when called, the success
 * counterpart of RequestDemoErrorAction.
 */
package app.presenter.help.handlers;

import com.brivivel.android.app.mvp.help.RequestDemoPresenter;
import com.brivivel.android.app.mvp.help.RequestDemoPresenterImpl;

import rx.functions.Action0;

public final class RequestDemoSuccessAction implements Action0 {
    public final RequestDemoPresenterImpl presenter;

    public RequestDemoSuccessAction(RequestDemoPresenterImpl p) {
        this.presenter = p;
    }

    @Override
    public void call() {
        // Routed through the presenter's withView rather than a held view reference.
        presenter.withView(RequestDemoPresenter.View::onDemoRequestSuccess);
    }
}

/*
 * Reacts to a failed demo request by calling onDemoRequestError on the presenter's view through
 * withView.
 */
package app.presenter.help.handlers;

import com.brivivel.android.app.mvp.help.RequestDemoPresenter;
import com.brivivel.android.app.mvp.help.RequestDemoPresenterImpl;

import rx.functions.Action1;

public final class RequestDemoErrorAction implements Action1<Throwable> {
    public final RequestDemoPresenterImpl presenter;

    public RequestDemoErrorAction(RequestDemoPresenterImpl p) {
        this.presenter = p;
    }

    @Override
    public void call(Throwable throwable) {
        // The throwable is not passed on; the view only learns that the request failed.
        presenter.withView(RequestDemoPresenter.View::onDemoRequestError);
    }
}

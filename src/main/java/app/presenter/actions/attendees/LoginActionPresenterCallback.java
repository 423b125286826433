/*
 * Receives each login action from a stream and wraps it in a LoginActionHandler, which it gives to
 * the presenter's withView to apply to an attendees view.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.AttendeesPresenterImpl;
import com.brivivel.android.app.utils.FlowUtils;

import rx.functions.Action1;

public final class LoginActionPresenterCallback implements Action1<FlowUtils.LoginAction> {
    public final AttendeesPresenterImpl presenter;

    public LoginActionPresenterCallback(AttendeesPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(FlowUtils.LoginAction action) {
        presenter.withView(new LoginActionHandler(action));
    }
}

/*
 * Delivers one login action to an attendees view's handleLoginAction; LoginActionPresenterCallback
 * builds one of these for each emitted action and passes it through the presenter's withView.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;
import com.brivivel.android.app.utils.FlowUtils;

import rx.functions.Action1;

public final class LoginActionHandler implements Action1<AttendeesPresenter.View> {
    public final FlowUtils.LoginAction loginAction;

    public LoginActionHandler(FlowUtils.LoginAction action) {
        this.loginAction = action;
    }

    @Override
    public void call(AttendeesPresenter.View view) {
        view.handleLoginAction(loginAction);
    }
}

/*
 * On every emission, whatever its value, asks the presenter's withView to run onLogout on the
 * schedule day view.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenterImpl;

import rx.functions.Action1;

public final class ScheduleDayLogoutAction implements Action1 {
    public final ScheduleDayPresenterImpl presenter;

    @Override
    public final void call(Object obj) {
        // The cast gives the method reference the Action1 of View type that withView takes; the
        // incoming value is ignored.
        presenter.withView((Action1<ScheduleDayPresenter.View>) ScheduleDayPresenter.View::onLogout);
    }

    public ScheduleDayLogoutAction(ScheduleDayPresenterImpl presenter) {
        this.presenter = presenter;
    }
}

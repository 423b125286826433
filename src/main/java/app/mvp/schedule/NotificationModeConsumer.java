/*
 * Chooses which schedule notification the presenter's view shows from a Pair of an emptiness flag
 * and a NotificationMode, the shape PairCombiner builds. Each branch looks up the current view and
 * does nothing when it is null.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.NotificationMode;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.mvp.schedule.SchedulePresenterImpl;

import kotlin.Pair;

import rx.functions.Action1;

public final class NotificationModeConsumer<T> implements Action1 {
    public final SchedulePresenterImpl presenter;

    public NotificationModeConsumer(SchedulePresenterImpl schedulePresenterImpl) {
        this.presenter = schedulePresenterImpl;
    }

    @Override
    public void call(Object o) {
        Pair pair = (Pair) o;
        Boolean isEmpty = (Boolean) pair.getFirst();
        NotificationMode mode = (NotificationMode) pair.getSecond();
        // A true emptiness flag hides the notification whatever the mode is.
        if (isEmpty.booleanValue()) {
            SchedulePresenter.View view = this.presenter.getView();
            if (view != null) {
                view.onHideNotification();
                return;
            }
            return;
        }
        // A null mode becomes -1 and falls through to the final hide. The branches below go by
        // ordinal, so reordering NotificationMode's constants changes which notification appears.
        int ordinal = mode != null ? mode.ordinal() : -1;
        if (ordinal == 0) {
            SchedulePresenter.View view2 = this.presenter.getView();
            if (view2 != null) {
                view2.onHideNotification();
                return;
            }
            return;
        }
        // Ordinal 1 shows the modification-disabled notice and ordinal 2 the no-ticket notice. For
        // example, a false flag with the mode at ordinal 2 calls onShowNoTicketNotification.
        if (ordinal == 1) {
            SchedulePresenter.View view3 = this.presenter.getView();
            if (view3 != null) {
                view3.onShowModificationDisabledNotification();
                return;
            }
            return;
        }
        if (ordinal == 2) {
            SchedulePresenter.View view4 = this.presenter.getView();
            if (view4 != null) {
                view4.onShowNoTicketNotification();
                return;
            }
            return;
        }
        // A null mode and any ordinal above 2 hide the notification, as ordinal 0 does.
        SchedulePresenter.View view5 = this.presenter.getView();
        if (view5 != null) {
            view5.onHideNotification();
        }
    }
}

/*
 * View action for the no-tickets case. On each call it takes an email from the captured profile
 * with DataUtils.retrieveEmail and passes it to the schedule-day view's onTicketsEmpty.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.utils.DataUtils;

import rx.functions.Action1;

public final class TicketsEmptyConsumer implements Action1 {
    public final Profile profile;

    public TicketsEmptyConsumer(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void call(Object view) {
        ((ScheduleDayPresenter.View) view).onTicketsEmpty(DataUtils.retrieveEmail(this.profile));
    }
}

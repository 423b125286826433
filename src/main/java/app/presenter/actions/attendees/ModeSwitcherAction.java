/*
 * Shows a mode switcher on an attendee host view, passing it the list of modes captured when the
 * action was created.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.AttendeeHostPresenter;

import java.util.ArrayList;

import rx.functions.Action1;

public final class ModeSwitcherAction implements Action1<AttendeeHostPresenter.View> {

    public final ArrayList modes;

    public ModeSwitcherAction(ArrayList modes) {
        this.modes = modes;
    }

    @Override
    public void call(AttendeeHostPresenter.View view) {
        view.showModeSwitcher(this.modes);
    }
}

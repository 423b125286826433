/*
 * Extracts the selection from an attendees state's view state, so a stream of states can be mapped
 * to a stream of selections.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.data.reductor.Attendees;

import rx.functions.Func1;

public final class AttendeesSelectionMapper implements Func1<Attendees.State, Attendees.Selection> {

    public final static AttendeesSelectionMapper INSTANCE = new AttendeesSelectionMapper();

    @Override
    public Attendees.Selection call(Attendees.State state) {
        return state.viewState().selection();
    }
}

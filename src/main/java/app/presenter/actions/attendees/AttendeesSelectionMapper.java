package app.presenter.actions.attendees;

import com.brivivel.android.app.data.tornezo.Attendees;

import java.util.Set;

import rx.functions.Func1;

/**
 * Stateless, so one shared INSTANCE serves every caller; returns the view state's selection.
 */
public final class AttendeesSelectionMapper implements Func1<Attendees.State, Set<String>> {

    public final static AttendeesSelectionMapper INSTANCE = new AttendeesSelectionMapper();

    @Override
    public Set<String> call(Attendees.State state) {
        return state.viewState().selection();
    }
}

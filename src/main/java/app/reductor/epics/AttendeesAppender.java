/*
 * Builds an attendees-updated action for one page of a streamed response by appending its items to
 * the attendees of a state captured at construction.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.utils.FunctionalUtils;
import com.github.andrewoma.dexx.collection.List;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class AttendeesAppender implements Func1<StreamResponse, Action> {
    public final Attendees.State state;

    public AttendeesAppender(final Attendees.State state) {
        this.state = state;
    }

    @Override
    public Action call(final StreamResponse response) {
        // Uses the captured state, not a fresh one, so items are appended to the list as it was
        // when this appender was made; the response cursor is carried along for the next page.
        final List attendees = FunctionalUtils.appendAll(
                state.attendees(), response.items()
        );
        return Attendees.actions.updated(attendees, response.cursor());
    }
}

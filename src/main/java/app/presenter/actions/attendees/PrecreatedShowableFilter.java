/*
 * Decides which attendees pass an Rx filter step.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

public final class PrecreatedShowableFilter implements Func1<Attendee, Boolean> {

    public final boolean includePrecreated;

    public PrecreatedShowableFilter(boolean includePrecreated) {
        this.includePrecreated = includePrecreated;
    }

    @Override
    public final Boolean call(Attendee attendee) {
        // When includePrecreated is true, every attendee passes and isPrecreatedShowable is never
        // checked; when it is false, only attendees for which isPrecreatedShowable returns true
        // pass.
        return includePrecreated || attendee.isPrecreatedShowable();
    }
}

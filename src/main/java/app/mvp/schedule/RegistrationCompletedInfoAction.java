/*
 * Receives the user's ticket list and sends the view two things: the tickets not yet registered
 * for sessions, and the user's email. It reads the profile provider and the view through the
 * presenter it holds. Each call builds a fresh list and reads the profile again, so the data stays
 * current.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationCompletedPresenter;
import com.brivivel.android.app.mvp.schedule.RegistrationCompletedPresenterImpl;
import com.brivivel.android.app.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class RegistrationCompletedInfoAction<T> implements Action1 {
    public final RegistrationCompletedPresenterImpl presenter;

    @Override
    public void call(Object obj) {
        List tickets = (List) obj;
        ArrayList unregistered = new ArrayList<>();
        for (Object ticket : tickets) {
            // Only an explicit FALSE counts as unregistered, so a ticket whose flag is null is
            // left out; for flags [FALSE, null, TRUE] only the first ticket is sent.
            if (Intrinsics.areEqual(((RegistrationTicket) ticket).isRegisteredForSessions(), Boolean.FALSE)) {
                unregistered.add(ticket);
            }
        }
        Profile profile = presenter.getUserProfileProvider().profile();
        // With no profile loaded, the email passed on is null rather than an error.
        String email = profile != null ? DataUtils.retrieveEmail(profile) : null;
        RegistrationCompletedPresenter.View view = presenter.getView();
        // A detached view, seen as null, makes the update a silent no-op.
        if (view != null) {
            view.onUpdateInfo(unregistered, email);
        }
    }

    public RegistrationCompletedInfoAction(RegistrationCompletedPresenterImpl presenter) {
        this.presenter = presenter;
    }
}

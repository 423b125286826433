package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.tornezo.Cursor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import s.c0.a;

public final class AttendeesPersistEpic implements AppStageEpic {
    public final Persister persister;

    public AttendeesPersistEpic(final Persister persister) {
        this.persister = persister;
    }

    /**
     * Keyed on the ATTENDEES_UPDATED action type. The window passed to q is 5 seconds. Saving is
     * done by AttendeesCacheSaver with this state cursor.
     */
    @Override
    public Observable run(final Observable actions,
                          final Cursor state) {
        return h.b.a.a.a.j0("ATTENDEES_UPDATED", actions)
                .q(5, TimeUnit.SECONDS, a.c())
                .w(new AttendeesCacheSaver(state, persister))
                .j0(EmptyActionMapper.INSTANCE);
    }
}

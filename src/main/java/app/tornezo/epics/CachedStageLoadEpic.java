package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.tornezo.Cursor;

import rx.Observable;

import s.c0.a;
import s.y.a.v;

public final class CachedStageLoadEpic implements AppStageEpic {

    public final Persister persister;

    public CachedStageLoadEpic(Persister persister) {
        this.persister = persister;
    }

    /**
     * actions and stateCursor are unused, so the output depends only on what AttendeesCacheLoader
     * reads through the persister.
     */
    @Override
    public final Observable run(Observable actions, Cursor stateCursor) {
        return Observable.r0(new v<>(new AttendeesCacheLoader(persister)))
                .y(RxUtils.notNull)
                .i0(a.c())
                .T(EmptySetOnError.INSTANCE);
    }
}

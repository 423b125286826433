package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.tornezo.Store;

import app.util.MiscHelpers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import s.c0.a;

public final class LocalEventsLoadedEpic implements GlobalAppEpic{

    public final Persister persister;

    public LocalEventsLoadedEpic(Persister persister){
        this.persister = persister;
    }


    @Override
    public final Observable run(Observable actions, Store store) {
        // EventsCacheSaver expects the value layout that LocalEventsLoadedMapper produces. The 5l
        // is in seconds.
        return MiscHelpers.observableWithE("LOCAL_EVENTS_LOADED", actions)
                .q(5l, TimeUnit.SECONDS, a.c())
                .w(new EventsCacheSaver(persister))
                .j0(ActionNoOpMapper.INSTANCE);
    }
}

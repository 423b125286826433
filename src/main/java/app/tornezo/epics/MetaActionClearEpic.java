package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.yheriatovych.tornezo.Store;

import app.util.MiscHelpers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import s.c0.a;

public final class MetaActionClearEpic implements GlobalAppEpic{

    public static final MetaActionClearEpic INSTANCE = new MetaActionClearEpic();

    @Override
    public final Observable run(Observable actions, Store store) {
        // Each META_ACTION_CLEAR becomes clearState through NotificationsClearMapper, and the 1 is
        // in seconds. The class has no fields, so one INSTANCE is shared.
        return MiscHelpers.observableWithE("META_ACTION_CLEAR", actions)
                .q(1, TimeUnit.SECONDS, a.c())
                .K(NotificationsClearMapper.INSTANCE);
    }
}

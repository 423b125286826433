package app.data.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.yheriatovych.tornezo.Store;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import app.util.MiscHelpers;

/**
 * Answers META_ACTION_CLEAR with an empty ignored/blocked-profiles update; the one-second timing
 * runs on the s.c0.a.c() scheduler.
 */
public final class ClearDelayEpic implements GlobalAppEpic {
    public static final ClearDelayEpic instance = new ClearDelayEpic();

    @Override
    public Observable run(Observable action, Store store) {
        return MiscHelpers.ofType("META_ACTION_CLEAR", action)
                .q(1L, TimeUnit.SECONDS, s.c0.a.c())
                .j0(IgnoredProfilesUpdatedMapper.instance);
    }
}

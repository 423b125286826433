package app.data.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.tornezo.Store;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import app.util.MiscHelpers;

/**
 * Persists the blocks map carried by IGNORE_BLOCKED_PROFILES_UPDATED actions, using a one-second
 * timing on the s.c0.a.c() scheduler.
 */
public final class BlockedProfilesPersistEpic implements GlobalAppEpic {
    public final Persister persister;

    public BlockedProfilesPersistEpic(Persister persister) {
        this.persister = persister;
    }

    @Override
    public Observable run(Observable action, Store store) {
        // The save is a side effect; NoOpMapper ends the chain, so this epic adds no actions.
        return MiscHelpers.ofType("IGNORE_BLOCKED_PROFILES_UPDATED", action)
                .q(1L, TimeUnit.SECONDS, s.c0.a.c())
                .w(new BlocksPersistAction(persister))
                .j0(NoOpMapper.INSTANCE);
    }
}

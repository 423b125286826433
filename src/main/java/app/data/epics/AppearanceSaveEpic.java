package app.data.epics;

import com.brivivel.android.app.data.tornezo.meta.AppearanceSettings;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.tornezo.Store;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class AppearanceSaveEpic implements GlobalAppEpic {
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Store store) {
        Persister persister = this.persister;
        // Driven by store states, not actions. Only appearance settings whose hasData holds go on
        // to AppearanceSaveMapper.
        return RxUtils.asObservable(store)
                .s(200L, TimeUnit.MILLISECONDS, s.v.c.a.a())
                .K(GlobalAppState::appearanceSettings)
                .y(AppearanceSettings.State::hasData)
                .u()
                .j0(new AppearanceSaveMapper(persister));
    }

    public AppearanceSaveEpic(Persister persister) {
        this.persister = persister;
    }
}

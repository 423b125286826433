/*
 * Saves briefcases whenever the store's briefcase list changes; it is driven by store state, not
 * by the incoming actions.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Store;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class StorePersistEpic implements GlobalAppEpic {

    /**
     * Handed to every SaveBriefcasesMapper this epic creates.
     */
    public final Persister persister;

    public StorePersistEpic(Persister persister) {
        this.persister = persister;
    }

    /**
     * defer builds the store stream only when the epic is subscribed, and switchMap drops the
     * previous save stream whenever a newer list comes through.
     */
    @Override
    public Observable run(Observable action, Store store) {
        // A 200 ms window on the AndroidSchedulers.mainThread() scheduler sits between state changes and
        // SaveBriefcasesMapper.
        return Observable.defer(new StoreObservableFactory(store))
                .delay(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new SaveBriefcasesMapper(persister));
    }

}

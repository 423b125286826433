/*
 * Saves the selected navigation item whenever a navigation-item-selected action arrives.
 * Selections are debounced by five milliseconds on the IO scheduler, so of several selections
 * within that window only the last is saved. Each saved action is then switched to an empty
 * observable, so the epic dispatches no actions.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Cursor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

public final class NavigationItemEpic implements AppStageEpic {
    public final Persister persister;

    public NavigationItemEpic(final Persister persister) {
        this.persister = persister;
    }

    @Override
    public Observable run(final Observable actions,
                          final Cursor state) {
        // Debounce emits on the IO scheduler, so the save in doOnNext runs off the thread that
        // dispatched the action.
        return actions.filter(Epics.ofType("APP_NAVIGATION_ITEM_SELECTED"))
                .debounce(5, TimeUnit.MILLISECONDS, Schedulers.io())
                .doOnNext(new NavigationItemCacheSaver(persister))
                .switchMap(EmptySetOnAction.INSTANCE);
    }
}

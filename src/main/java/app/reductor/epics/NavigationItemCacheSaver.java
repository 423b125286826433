/*
 * Side-effect callback that saves the selected navigation item, taken from the first action value,
 * under the selected-navigation-item key and logs it.
 */
package app.reductor.epics;

import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;

import rx.functions.Action1;

import timber.log.Timber;

public final class NavigationItemCacheSaver implements Action1<Action> {
    public final Persister persister;

    public NavigationItemCacheSaver(final Persister persister) {
        this.persister = persister;
    }

    @Override
    public void call(final Action action) {
        // The cast needs a String or null as the first value; anything else throws
        // ClassCastException.
        final String selected = (String) action.values[0];
        persister.save(StorageKeys.SELECTED_NAVIGATION_ITEM, selected);
        Timber.d("Selected navigation item cached: %s", selected);
    }
}

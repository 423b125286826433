/*
 * Saves the blocks map carried by an action under the BLOCKS storage key.
 */
package app.data.epics;

import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.Map;
import com.yheriatovych.reductor.Action;

import rx.functions.Action1;

public final class BlocksPersistAction implements Action1<Action> {
    public final Persister persister;

    public BlocksPersistAction(Persister persister) {
        this.persister = persister;
    }

    @Override
    public void call(Action action) {
        // The first value must be a dexx Map; asMap converts it to a java.util.Map for the
        // Persister.
        Map blocks = (Map) action.values[0];
        persister.save(StorageKeys.BLOCKS, blocks.asMap());
    }
}

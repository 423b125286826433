/*
 * Ignores its input and calls update() on the held dataset, so each emitted value triggers a fresh
 * update whose result becomes the mapped value.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.providers.datasets.ReactivePersistentDataset;

import rx.functions.Func1;

public final class DatasetUpdater implements Func1 {
    public final ReactivePersistentDataset dataset;

    @Override
    public final Object call(Object obj) {
        return this.dataset.update();
    }

    public DatasetUpdater(ReactivePersistentDataset reactivePersistentDataset) {
        this.dataset = reactivePersistentDataset;
    }
}

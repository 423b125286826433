/*
 * Binds a ReactivePersistentDataset to a fixed key so that an Rx operator can call fetch with each
 * incoming value plus that key. Whatever fetch returns is passed on unchanged.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.providers.datasets.ReactivePersistentDataset;

import rx.functions.Func1;

public final class DatasetGetter implements Func1 {
    public final ReactivePersistentDataset dataset;
    public final Object key;

    @Override
    public final Object call(Object currentState) {
        return this.dataset.fetch(currentState, this.key);
    }

    public DatasetGetter(ReactivePersistentDataset reactivePersistentDataset, Object action) {
        this.dataset = reactivePersistentDataset;
        this.key = action;
    }
}

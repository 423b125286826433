package app.schedule.registration.filters;

import com.brivivel.android.app.providers.datasets.ReactivePersistentDataset;

import rx.functions.Action1;

import t.a.a;

public final class DatasetUpdateErrorLogger implements Action1 {
    public final ReactivePersistentDataset dataset;

    /**
     * The input must be a Throwable, and it is passed to a.d.j with the dataset key as the format
     * argument.
     */
    @Override
    public final void call(Object obj) {
        a.d.j((Throwable) obj, "error happened while updating '%s'", this.dataset.key);
    }

    public DatasetUpdateErrorLogger(ReactivePersistentDataset reactivePersistentDataset) {
        this.dataset = reactivePersistentDataset;
    }
}

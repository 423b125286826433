package app.schedule.registration.filters;

import com.brivivel.android.app.providers.datasets.ReactivePersistentDataset;

import rx.functions.Action1;

import timber.log.Timber;

public final class DatasetUpdateErrorLogger implements Action1 {
    public final ReactivePersistentDataset dataset;

    /**
     * The input must be a Throwable, and it is passed to Timber.w with the dataset key as the format
     * argument.
     */
    @Override
    public final void call(Object error) {
        Timber.w((Throwable) error, "error happened while updating '%s'", this.dataset.key);
    }

    public DatasetUpdateErrorLogger(ReactivePersistentDataset reactivePersistentDataset) {
        this.dataset = reactivePersistentDataset;
    }
}

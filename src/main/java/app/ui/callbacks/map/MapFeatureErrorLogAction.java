package app.ui.callbacks.map;


import rx.functions.Action1;

import timber.log.Timber;

public final class MapFeatureErrorLogAction implements Action1 {
    public static final MapFeatureErrorLogAction INSTANCE = new MapFeatureErrorLogAction();

    @Override
    public final void call(Object error) {
        // The error is only passed to Timber.w with a fixed message, and the screen stays as it is.
        Timber.w((Throwable) error, "Error in map feature screen", new Object[0]);
    }
}

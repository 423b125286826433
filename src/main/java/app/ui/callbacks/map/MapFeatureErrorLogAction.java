package app.ui.callbacks.map;

import com.brivivel.android.app.fragments.maps.MapFeatureFragment;

import rx.functions.Action1;

import timber.log.Timber;

public final class MapFeatureErrorLogAction implements Action1 {
    public static final MapFeatureErrorLogAction INSTANCE = new MapFeatureErrorLogAction();

    @Override
    public final void call(Object obj) {
        int i = MapFeatureFragment.DEFAULT_PAGE_INDEX;
        // The error is only passed to a.d.j with a fixed message, and the screen stays as it is.
        Timber.w((Throwable) obj, "Error in map feature screen", new Object[0]);
    }
}

/*
 * Cancellation that unregisters the stored listener from the stored preferences, stopping the
 * change keys that PreferenceChangeSubscribe emits.
 */
package app.rx.util;

import android.content.SharedPreferences;

public final class PreferenceListenerSubscription implements rx.functions.Cancellable {
    public final SharedPreferences preferences;
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceListenerSubscription(SharedPreferences preferences, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences = preferences;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // This must be the same listener instance that was registered, or nothing is removed.
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}

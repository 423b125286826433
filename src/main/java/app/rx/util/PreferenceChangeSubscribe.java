/*
 * Subscribe action for Observable.create that emits the key of each changed shared preference, and
 * unregisters its listener when the emitter is cancelled.
 */
package app.rx.util;

import android.content.SharedPreferences;

import rx.Emitter;
import rx.functions.Action1;

public final class PreferenceChangeSubscribe implements Action1<Emitter<String>> {
    public final SharedPreferences preferences;

    public PreferenceChangeSubscribe(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void call(Emitter<String> emitter) {
        SharedPreferences.OnSharedPreferenceChangeListener listener = new PreferenceEmitterListener(emitter);

        // Each subscription gets its own listener, which is removed through this cancellation.
        emitter.setCancellation(new PreferenceListenerSubscription(preferences, listener));
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}

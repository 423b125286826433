/*
 * Preference listener that emits the changed key on the emitter; it ignores the SharedPreferences
 * argument and never completes the stream.
 */
package app.rx.util;

import android.content.SharedPreferences;

import rx.Emitter;

public final class PreferenceEmitterListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Emitter emitter;

    public PreferenceEmitterListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        emitter.onNext(key);
    }
}

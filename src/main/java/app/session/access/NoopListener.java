package app.session.access;

import android.util.Pair;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Holds no state, so the single shared INSTANCE serves every caller. Pairs the session id with
 * the access hash of the access state.
 */
public final class NoopListener implements BiFunction<String, AccessSettings.State, Pair<String, String>> {
    public static final NoopListener INSTANCE = new NoopListener();

    @Override
    public Pair<String, String> apply(String sessionId, AccessSettings.State state) {
        return new Pair<>(sessionId, state.accessHash());
    }
}

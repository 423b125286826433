package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;

import h.s.a.d;

/**
 * Picks the app stage state for both keys out of the global state. The input must be a
 * GlobalAppState.
 */
public final class AppStageStateSelector implements d {
    public final String firstKey;
    public final String secondKey;

    public AppStageStateSelector(String firstKey, String secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public Object apply(Object globalState) {
        return ((GlobalAppState) globalState).getAppStageState(firstKey, secondKey);
    }
}

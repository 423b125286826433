/*
 * Maps a global app state to the stage state for its two keys, in order, through getAppStageState.
 * Any input that is not a GlobalAppState throws ClassCastException.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppState;

import com.yheriatovych.reductor.Function;

public final class AppStageStateSelector implements Function {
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

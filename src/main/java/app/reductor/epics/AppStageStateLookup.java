/*
 * Selects from the global app state the stage state stored for the two keys given at construction;
 * AppEventEpicHandler passes the app id first and the event id second.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppState;

import com.yheriatovych.reductor.Function;

public final class AppStageStateLookup implements Function {

    public final String firstKey;
    public final String secondKey;

    public AppStageStateLookup(String firstKey, String secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public Object apply(Object globalState) {
        return ((GlobalAppState) globalState).getAppStageState(firstKey, secondKey);
    }
}

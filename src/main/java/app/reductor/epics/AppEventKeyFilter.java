/*
 * Passes only META_ACTION_DISPATCH_TO_APPSTAGE actions whose first two values give the stored key.
 * The type is checked first, so values of other actions are never cast.
 */
package app.reductor.epics;

import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class AppEventKeyFilter implements Func1<Action, Boolean> {

    public final String key;

    @Override
    public Boolean call(Action action) {
        return action.type.equals("META_ACTION_DISPATCH_TO_APPSTAGE")
                && key.equals(Utils.extractAppEventKey((String)action.values[0], (String) action.values[1]));
    }

    public AppEventKeyFilter(String key) {
        this.key = key;
    }
}

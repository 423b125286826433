/*
 * Computes an action's grouping key from its first two values, cast to strings, through
 * Utils.extractAppEventKey. A non-string value throws ClassCastException.
 */
package app.reductor.epics;

import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class AppEventKeyExtractor implements Func1<Action, String> {

    public static final AppEventKeyExtractor INSTANCE = new AppEventKeyExtractor();

    @Override
    public String call(Action action) {
        return Utils.extractAppEventKey((String) action.values[0], (String) action.values[1]);
    }
}

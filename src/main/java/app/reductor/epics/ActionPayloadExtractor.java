/*
 * Stateless mapper that unwraps a nested action kept as the third value of a wrapper action.
 */
package app.reductor.epics;

import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class ActionPayloadExtractor implements Func1<Action, Action> {
    public static final ActionPayloadExtractor INSTANCE = new ActionPayloadExtractor();

    @Override
    public Action call(final Action action) {
        return (Action) action.values[2];
    }
}

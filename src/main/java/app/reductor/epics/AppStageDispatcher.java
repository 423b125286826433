/*
 * Wraps values from a stream into app-stage dispatch actions, so that the nested store named at
 * construction gets them under the given action name.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.yheriatovych.reductor.Action;

import com.yheriatovych.reductor.Actions;

import rx.functions.Func1;

/**
 Nested actions dispatcher
 */
public final class AppStageDispatcher implements Func1<Object, Object> {
    public final String storeName;

    public final String actionName;

    public AppStageDispatcher(final String storeName, final String actionName) {
        this.storeName = storeName;
        this.actionName = actionName;
    }

    @Override
    public Object call(final Object action) {
        // Only Action instances are wrapped, via dispatchToAppStage of the global app actions; any
        // other value, null included, passes through unchanged.
        return (action instanceof Action) ?
                Actions.from(GlobalAppActions.class)
                        .dispatchToAppStage(storeName, actionName, (Action) action) : action;
    }
}

package app.reductor.epics;

import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

/**
 * An action addressed to an app stage is followed by the stage's own action, so that global epics
 * also see what happens in the stages.
 */
public final class MetaActionConcatenator implements Func1<Action, Observable<Action>> {

    @Override
    public Observable<Action> call(Action action) {
        if ("META_ACTION_DISPATCH_TO_APPSTAGE".equals(action.type)) {
            return Observable.just(action, (Action) action.values[2]);
        }
        return Observable.just(action);
    }
}

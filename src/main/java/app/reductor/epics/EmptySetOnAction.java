package app.reductor.epics;

import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

import rx.Observable;

public final class EmptySetOnAction implements Func1<Action, Object> {
    public static final EmptySetOnAction INSTANCE = new EmptySetOnAction();

    /**
     * Ignores the action and always returns Observable.empty() in its place.
     */
    @Override
    public Object call(final Action action) {
        return Observable.empty();
    }
}

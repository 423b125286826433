/*
 * Stateless mapper, shared through INSTANCE, that accepts an action and always returns an empty
 * stream, so whatever it is mapped over dispatches nothing.
 */
package app.data.epics;

import com.yheriatovych.reductor.Action;

import rx.functions.Func1;
import rx.Observable;

public final class NoOpMapper implements Func1 {
    public static final NoOpMapper INSTANCE = new NoOpMapper();

    @Override
    public final Object call(Object o) {
        Action action = (Action) o;
        return Observable.empty();
    }
}

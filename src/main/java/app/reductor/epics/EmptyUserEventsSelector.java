package app.reductor.epics;

import com.github.andrewoma.dexx.collection.Set;

import rx.functions.Func1;

import rx.Observable;

/**
 * Ignores the given user-events set and always returns Observable.empty() instead.
 */
public final class EmptyUserEventsSelector implements Func1<Set, Object> {
    public static final EmptyUserEventsSelector INSTANCE = new EmptyUserEventsSelector();

    @Override
    public Object call(final Set events) {
        return Observable.empty();
    }
}

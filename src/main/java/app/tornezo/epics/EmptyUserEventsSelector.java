package app.tornezo.epics;

import com.github.andrewoma.dexx.collection.Set;

import rx.functions.Func1;

import s.y.a.f_2;

/**
 * Ignores the given user-events set and always returns f_2.l instead.
 */
public final class EmptyUserEventsSelector implements Func1<Set, Object> {
    public static final EmptyUserEventsSelector INSTANCE = new EmptyUserEventsSelector();

    @Override
    public Object call(final Set events) {
        return f_2.l;
    }
}

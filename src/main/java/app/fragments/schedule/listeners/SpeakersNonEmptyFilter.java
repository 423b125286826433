/*
 * Shared Rx predicate that passes a pair only when its second value, a list, has at least one
 * element.
 */
package app.fragments.schedule.listeners;

import android.util.Pair;

import java.util.List;

import rx.functions.Func1;

public final class SpeakersNonEmptyFilter implements Func1 {
    public static final SpeakersNonEmptyFilter INSTANCE = new SpeakersNonEmptyFilter();

    @Override
    public final Object call(Object pair) {
        return !((List) ((Pair) pair).second).isEmpty();
    }
}

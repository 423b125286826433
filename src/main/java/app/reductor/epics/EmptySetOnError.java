package app.reductor.epics;

import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

public final class EmptySetOnError implements Func1<Throwable, Observable<Action>> {
    public static final EmptySetOnError INSTANCE = new EmptySetOnError();

    /**
     * Discards the throwable and always returns Observable.empty() in its place.
     */
    @Override
    public Observable<Action> call(final Throwable throwable) {
        return Observable.empty();
    }
}

package app.tornezo.epics;

import com.yheriatovych.tornezo.Action;

import rx.functions.Func1;

import s.y.a.f_2;

public final class EmptySetOnAction implements Func1<Action, Object> {
    public static final EmptySetOnAction INSTANCE = new EmptySetOnAction();

    /**
     * Ignores the action and always returns f_2.l in its place.
     */
    @Override
    public Object call(final Action action) {
        return f_2.l;
    }
}

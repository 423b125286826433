package app.listeners;

import rx.functions.Action1;

import t.a.a;

public final class CommentErrorAction implements Action1 {
    public static final CommentErrorAction INSTANCE = new CommentErrorAction();
    @Override
    public final void call(Object error) {
        a.d.j((Throwable) error, "Not commented", new Object[0]);
    }
}

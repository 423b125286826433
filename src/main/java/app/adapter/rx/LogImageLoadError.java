package app.adapter.rx;

import rx.functions.Action1;

import t.a.a;

public final class LogImageLoadError implements Action1 {
    public static final LogImageLoadError INSTANCE = new LogImageLoadError();

    @Override
    public void call(Object o) { a.d.b((Throwable) o, "Can't start image loading", new Object[0]); }
}

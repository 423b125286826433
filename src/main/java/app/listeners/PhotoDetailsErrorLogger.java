package app.listeners;

import rx.functions.Action1;

import t.a.a;

/**
 * Stateless, so one shared instance serves every post details error subscription.
 */
public final class PhotoDetailsErrorLogger implements Action1<Throwable> {
    public static final PhotoDetailsErrorLogger instance = new PhotoDetailsErrorLogger();

    @Override
    public final void call(Throwable throwable) {
        a.d.j(throwable, "Unable to load post details", new Object[0]);
    }
}

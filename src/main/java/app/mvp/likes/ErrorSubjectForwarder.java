/*
 * Passes each received Throwable to the held PublishSubject's onError, which ends that subject's
 * stream with the same error.
 */
package app.mvp.likes;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class ErrorSubjectForwarder implements Action1 {
    public final PublishSubject subject;

    public ErrorSubjectForwarder(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public final void call(Object o) {
        Throwable error = (Throwable) o;
        this.subject.onError(error);
    }
}

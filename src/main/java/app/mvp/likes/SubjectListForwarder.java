/*
 * Pushes each received list into the held PublishSubject with onNext, so that subject's
 * subscribers see lists produced by another stream.
 */
package app.mvp.likes;

import java.util.List;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class SubjectListForwarder implements Action1 {
    public final PublishSubject subject;

    public SubjectListForwarder(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public final void call(Object o) {
        List list = (List) o;
        this.subject.onNext(list);
    }
}

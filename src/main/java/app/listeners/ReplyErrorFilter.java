package app.listeners;

import rx.Observable;
import rx.functions.Func1;

public final class ReplyErrorFilter implements Func1 {

    public final Boolean flag;

    // passes the error on only when flag is set, otherwise emits null
    @Override
    public final Object call(Object error) {
        return flag ? Observable.error((Throwable) error) : Observable.just(null);
    }

    public ReplyErrorFilter(Boolean flag) {
        this.flag = flag;
    }
}

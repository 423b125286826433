/*
 * Turns any error into an empty Observable, so the stream completes without items.
 */
package app.timeline;

import rx.Observable;
import rx.functions.Func1;

public final class ErrorFallback implements Func1{public static final ErrorFallback INSTANCE=new ErrorFallback();@Override public Object call(final Object throwable){return Observable.empty();}}

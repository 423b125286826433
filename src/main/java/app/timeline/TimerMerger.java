/*
 * Wraps a source Observable. If the source emits nothing within one second, it first emits one
 * tick, mapped from the stored payload by TimerTickMapper, alongside the source's own items.
 */
package app.timeline;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * takeUntil(source) drops the pending tick as soon as the source emits.
 */
public final class TimerMerger implements Func1{public final Object payload;@Override public Object call(final Object observable){final Object payload=this.payload;final Observable source=(Observable)observable;final Observable ticks=Observable.timer(1L,TimeUnit.SECONDS).map(new TimerTickMapper(payload));return Observable.merge(ticks.takeUntil(source),source);}public TimerMerger(final Object payload){this.payload=payload;}}

package app.timeline;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

import s.y.a.k3;
import s.y.a.x;

/**
 * The source is used twice: once wrapped beside the one-second ticks mapped with the payload, and
 * again as the second argument.
 */
public final class TimerMerger implements Func1{public final Object payload;@Override public Object call(final Object observable){final Object payload=this.payload;final Observable source=(Observable)observable;final Observable ticks=Observable.n0(1L,TimeUnit.SECONDS).K(new TimerTickMapper(payload));final k3 wrapped=new k3<>(source);return Observable.N(Observable.r0(new x<>(ticks.f,wrapped)),source);}public TimerMerger(final Object payload){this.payload=payload;}}

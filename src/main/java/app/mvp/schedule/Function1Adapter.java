/*
 * Lets a Kotlin Function1 be used where RxJava expects a Func1. It calls invoke with the same
 * argument and returns the result.
 */
package app.mvp.schedule;

import kotlin.jvm.functions.Function1;

import rx.functions.Func1;

public final class Function1Adapter implements Func1 {
    public final Function1 function;

    public Function1Adapter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object call(Object o) {
        return this.function.invoke(o);
    }
}

/*
 * Adapts a Kotlin Function0 to a Runnable, so that run invokes the function and discards its
 * result.
 */
package app.adapters.chat;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {
    public final Function0 function;

    public FunctionRunnable(Function0 function) {
        this.function = function;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.function.invoke();
    }
}

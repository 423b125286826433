/*
 * Passes a throwable to the error action, except a JsonRpcException whose RPC error the predicate
 * answers true for, which is skipped without any action.
 */
package app.rx.util;

import com.brivivel.android.app.rpc.JsonRpcException;

import rx.functions.Action1;
import rx.functions.Func1;

public final class ConditionalErrorAction implements Action1<Throwable> {
    public final Action1 errorAction;
    public final Func1 predicate;

    public ConditionalErrorAction(Func1 predicate, Action1 errorAction) {
        this.predicate = predicate;
        this.errorAction = errorAction;
    }

    @Override
    public void call(Throwable throwable) {
        if (throwable instanceof JsonRpcException) {
            JsonRpcException jsonRpcException = (JsonRpcException) throwable;

            // The predicate's result is cast to Boolean, so it must return one; a null result
            // would fail on unboxing.
            if (!(Boolean) predicate.call(jsonRpcException.mRpcError)) {
                errorAction.call(jsonRpcException);
            }
        } else {
            errorAction.call(throwable);
        }
    }
}

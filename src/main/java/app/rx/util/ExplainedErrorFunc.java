/*
 * Maps an error to a new throwable: a JsonRpcException becomes an ExplainedException carrying its
 * RPC error message, and any other throwable is wrapped in a RuntimeException.
 */
package app.rx.util;

import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.rpc.JsonRpcException;

import rx.functions.Func1;

public final class ExplainedErrorFunc implements Func1<Throwable, Throwable> {
    public static final ExplainedErrorFunc INSTANCE = new ExplainedErrorFunc();

    @Override
    public Throwable call(Throwable throwable) {
        Throwable result;

        if (throwable instanceof JsonRpcException) {
            JsonRpcException rpcException = (JsonRpcException) throwable;
            String message = rpcException.mRpcError.message;

            // In both branches the original throwable is kept as the cause.
            result = new ExplainedException(message, throwable);
        } else {
            result = new RuntimeException(throwable);
        }

        return result;
    }
}

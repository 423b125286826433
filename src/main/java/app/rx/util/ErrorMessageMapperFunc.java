/*
 * Wraps a JsonRpcException in an ExplainedException whose message comes from the first fragment
 * found in the RPC error message, or else from the default.
 */
package app.rx.util;

import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.rpc.JsonRpcException;

import rx.functions.Func1;

public final class ErrorMessageMapperFunc implements Func1<Throwable, Throwable> {
    // Pairs of message fragment and explanation, optionally followed by a default explanation
    public final String[] patterns;

    public ErrorMessageMapperFunc(String[] patterns) {
        this.patterns = patterns;
    }

    @Override
    public Throwable call(Throwable throwable) {
        if (throwable instanceof JsonRpcException) {
            String message = ((JsonRpcException) throwable).mRpcError.message;

            // Stopping before length - 1 keeps i + 1 in bounds; the first matching pair wins.
            for (int i = 0; i < patterns.length - 1; i += 2) {
                String text = patterns[i];
                String newMessage = patterns[i + 1];

                if (message.contains(text))
                    return new ExplainedException(newMessage, throwable);
            }

            // With {"timeout", "Try again", "Failed"}, a message lacking "timeout" gets "Failed";
            // with an even length an unmatched error passes through unchanged.
            if (patterns.length % 2 == 1)
                return new ExplainedException(patterns[patterns.length - 1], throwable);
        }

        return throwable;
    }
}

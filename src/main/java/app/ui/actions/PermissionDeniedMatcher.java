/*
 * Matches only JsonRpcExceptions whose RPC error message is exactly Permission denied. Other
 * exception types, and other messages including ones that differ only in letter case, give false.
 */
package app.ui.actions;

import com.brivivel.android.app.rpc.JsonRpcException;

import io.reactivex.rxjava3.functions.Predicate;

public final class PermissionDeniedMatcher implements Predicate<Throwable> {
    public static final PermissionDeniedMatcher INSTANCE = new PermissionDeniedMatcher();

    @Override
    public boolean test(Throwable throwable) {
        return throwable instanceof JsonRpcException
                && "Permission denied".equals(((JsonRpcException) throwable).mRpcError.message);
    }
}

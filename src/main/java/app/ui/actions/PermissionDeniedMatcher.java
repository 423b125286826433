package app.ui.actions;

import com.brivivel.android.app.rpc.JsonRpcException;

public final class PermissionDeniedMatcher implements l.b.a.e.e_2<Throwable> {
    public static final PermissionDeniedMatcher INSTANCE = new PermissionDeniedMatcher();

    @Override
    public boolean a(Throwable throwable) {
        // Only JSON-RPC errors whose message is exactly "Permission denied" match; case and
        // spacing must be identical.
        return throwable instanceof JsonRpcException
                && "Permission denied".equals(((JsonRpcException) throwable).mRpcError.message);
    }
}

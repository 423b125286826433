/*
 * Adds the access hash from an access state to a fixed set of RPC headers and passes the result to
 * the next function, returning that function's single source.
 */
package app.session.access;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.rpc.RpcHeaders;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

public final class HeadersWithAccess implements Function<AccessSettings.State, SingleSource<Object>> {
    public final RpcHeaders headers;
    public final Function<RpcHeaders, SingleSource<Object>> next;

    public HeadersWithAccess(RpcHeaders headers, Function<RpcHeaders, SingleSource<Object>> mapper) {
        this.headers = headers;
        this.next = mapper;
    }

    @Override
    public SingleSource<Object> apply(AccessSettings.State input) throws Throwable {
        // Each state starts a new headers value from the stored headers' builder, so only the
        // access field differs between calls.
        return next.apply(headers.toBuilder()
                .access(input.accessHash())
                .build());
    }
}

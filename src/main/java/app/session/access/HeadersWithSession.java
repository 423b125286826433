/*
 * Builds RPC headers with both session and access taken from a pair and passes them to the next
 * function; the pair's order matches NoopListener's output, session id first and access hash
 * second.
 */
package app.session.access;

import android.util.Pair;

import com.brivivel.android.app.rpc.RpcHeaders;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

public final class HeadersWithSession implements Function<Pair<String, String>, SingleSource<Object>> {
    public final RpcHeaders headers;
    public final Function<RpcHeaders, SingleSource<Object>> next;

    public HeadersWithSession(RpcHeaders headers, Function<RpcHeaders, SingleSource<Object>> mapper) {
        this.headers = headers;
        this.next = mapper;
    }

    @Override
    public SingleSource<Object> apply(Pair<String, String> input) throws Throwable {
        // Each call starts from a builder of the stored headers, so values from an earlier pair
        // are not carried over.
        return next.apply(headers.toBuilder()
                .session(input.first)
                .access(input.second)
                .build());
    }
}

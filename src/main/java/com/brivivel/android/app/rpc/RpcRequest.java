/*
 * Value holding an RPC method name and its positional parameters, which the client serializes to
 * JSON as the request body. Equality and hashing cover both fields.
 */
package com.brivivel.android.app.rpc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RpcRequest {

    public final String method;

    public final List<Object> params;

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list, so params cannot grow or shrink
     * afterwards.
     */
    public RpcRequest(String method, Object... params) {
        this.method = method;
        this.params = Arrays.asList(params);
    }

    /**
     * The caller's list is kept as it is, so later changes to that list show up in this request.
     */
    public RpcRequest(String method, List<Object> params) {
        this.method = method;
        this.params = params;
    }

    /**
     * With no arguments, params is an empty ArrayList instead of null.
     */
    public RpcRequest(String method) {
        this.method = method;
        this.params = new ArrayList<>();
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RpcRequest that = (RpcRequest) o;

        if (method != null ? !method.equals(that.method) : that.method != null) return false;
        return params != null ? params.equals(that.params) : that.params == null;
    }

    @Override public int hashCode() {
        int result = method != null ? method.hashCode() : 0;
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return new StringBuilder()
                .append("RpcRequest{")
                .append("method='").append(method).append('\'')
                .append(", params=").append(params)
                .append('}')
                .toString();
    }
}

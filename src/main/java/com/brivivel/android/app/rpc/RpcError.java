package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "error" member of a JSON-RPC response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RpcError<T> {

    public int code;

    public String message;

    public T data;

    @Override public String toString() {
        return "RpcError{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}

package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A JSON-RPC response that carries a result.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RpcSuccess<T> {

    public T result;
}

/*
 * Unchecked exception for an RPC answer that carries an error. Its message embeds the error text
 * and, when given, the request, and mRpcError keeps the error itself for callers to inspect.
 */
package com.brivivel.android.app.rpc;

public class JsonRpcException extends RuntimeException {

    public final RpcError mRpcError;

    public JsonRpcException(RpcError rpcError) {
        this("Error rpc response: " + rpcError.toString(), rpcError);
    }

    public JsonRpcException(RpcError rpcError, String request) {
        this("Error rpc response: " + rpcError.toString() + " \nrequest: " + request, rpcError);
    }

    private JsonRpcException(String detailMessage, RpcError rpcError) {
        super(detailMessage);
        mRpcError = rpcError;
    }
}

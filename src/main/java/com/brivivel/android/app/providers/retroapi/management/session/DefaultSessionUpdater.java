/*
 * Clears the stored session id when an RPC call fails with a session-not-found or
 * authentication-failed error. Successful responses leave the session unchanged.
 */
package com.brivivel.android.app.providers.retroapi.management.session;

import com.brivivel.android.app.providers.retroapi.management.SessionManager;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.rpc.RpcError;

public class DefaultSessionUpdater implements SessionUpdater<Object> {
    @Override
    public void updateSessionId(Throwable error, SessionManager sessionManager) {
        // Any throwable that is not a JsonRpcException is ignored.
        if (error instanceof JsonRpcException) {
            JsonRpcException exception = (JsonRpcException) error;
            RpcError rpcError = exception.mRpcError;
            // Only these two error codes, each paired with one of the two exact messages below,
            // clear the session. Any other code or message leaves the session in place.
            if (rpcError.code == -32603
                    || rpcError.code == -32610) {

                switch (rpcError.message) {
                    case "Session not found":
                    case "Authentication failed":
                        sessionManager.clearSessionId();
                        break;
                }
            }
        }
    }

    /**
     * A successful response never changes the session here.
     */
    @Override
    public void updateSessionId(Object response, SessionManager sessionManager) {
    }
}

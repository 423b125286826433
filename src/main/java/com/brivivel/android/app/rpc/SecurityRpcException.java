/*
 * Error for an access-code failure. Its message joins the error body and the request, and the HTTP
 * code goes to the parent.
 */
package com.brivivel.android.app.rpc;

import com.brivivel.android.app.providers.SecurityApiException;

public class SecurityRpcException extends SecurityApiException {

    public SecurityRpcException(String errBody, String json, int errCode) {
        super("Error rpc response: " + errBody + " \nrequest: " + json, errCode);
    }

}

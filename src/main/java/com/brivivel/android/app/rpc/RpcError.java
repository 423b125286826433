package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * The "error" member of a JSON-RPC response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RpcError<T> {

    public int code;

    public String message;

    /**
     * The error's name, such as "vegas/meetingCalleeBusy", by which callers tell errors apart.
     */
    public String error;

    /**
     * The error's "data" member: what the server adds to explain it.
     */
    @JsonProperty("data")
    public JsonNode payload;

    @Override public String toString() {
        return "RpcError{code=" + code + ", message='" + message + "', payload=" + payload + '}';
    }
}

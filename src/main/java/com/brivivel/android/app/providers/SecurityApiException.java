package com.brivivel.android.app.providers;

/**
 * A request that the server refused, with the HTTP status it answered.
 */
public class SecurityApiException extends RuntimeException {

    public final int code;

    public SecurityApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}

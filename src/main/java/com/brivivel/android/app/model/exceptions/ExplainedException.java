package com.brivivel.android.app.model.exceptions;

/**
 * An error with a message that can be shown to the user.
 */
public class ExplainedException extends RuntimeException {

    public ExplainedException(String message, Throwable cause) {
        super(message, cause);
    }
}

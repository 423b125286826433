/*
 * Stand-in for Rollbar's report level (com.rollbar:rollbar-java), which can't be had with
 * rollbar-android (no registry serves it). Only the levels that the code uses.
 */
package com.rollbar.api.payload.data;

public enum Level {
    CRITICAL,
    ERROR
}

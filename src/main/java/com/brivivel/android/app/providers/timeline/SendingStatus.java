package com.brivivel.android.app.providers.timeline;

/**
 * Where a locally created post, photo or edit stands: on its way to the server, accepted by it, or
 * refused, so that it can be retried or cancelled.
 */
public enum SendingStatus {
    SENDING,
    SENT,
    FAILED
}

package com.brivivel.android.app.providers.retroapi.management.session;

import com.brivivel.android.app.providers.retroapi.management.SessionManager;

/**
 * Told of each request's outcome, so it can store or clear the session id.
 */
public interface SessionUpdater<T> {

    void updateSessionId(Throwable error, SessionManager sessionManager);

    void updateSessionId(T response, SessionManager sessionManager);
}

package com.brivivel.android.app.providers.retroapi.management.session;

import com.brivivel.android.app.providers.retroapi.management.SessionManager;

/**
 * Stores the session id that a response carries; errors go to the default handling.
 */
public abstract class AbstractSessionUpdater extends DefaultSessionUpdater {

    public abstract String extractSessionId(Object response);

    @Override
    public void updateSessionId(Object response, SessionManager sessionManager) {
        sessionManager.updateSessionId(extractSessionId(response));
    }
}

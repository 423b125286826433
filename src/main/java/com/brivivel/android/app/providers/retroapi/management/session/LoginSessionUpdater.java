/*
 * Gives AbstractSessionUpdater the session id from a login response by casting the response to
 * LoginResponse; any other response type throws ClassCastException.
 */
package com.brivivel.android.app.providers.retroapi.management.session;

import com.brivivel.android.app.model.profile.LoginResponse;

public class LoginSessionUpdater extends AbstractSessionUpdater {
    @Override
    public String extractSessionId(Object response) {
        return ((LoginResponse) response).session;
    }
}

package com.brivivel.android.app.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to a login or signup: what the server did, whether the e-mail is verified, and the
 * session that the login opened.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse {

    public enum Action {
        login, register
    }

    public Action action;

    public boolean isVerified;

    public String session;
}

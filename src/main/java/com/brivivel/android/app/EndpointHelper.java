package com.brivivel.android.app;

import okhttp3.Headers;

/**
 * Headers that the API endpoint in use asks for on top of the app's own. The production endpoint
 * asks for none.
 */
public final class EndpointHelper {

    private EndpointHelper() {
    }

    public static void addHeaders(Headers.Builder builder) {
    }
}

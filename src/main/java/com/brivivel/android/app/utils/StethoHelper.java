package com.brivivel.android.app.utils;

import okhttp3.OkHttpClient;

/**
 * Network inspection hook for debug builds. This build carries no inspector, so clients pass
 * through unchanged.
 */
public final class StethoHelper {

    private StethoHelper() {
    }

    public static OkHttpClient applyStethoOnDebug(OkHttpClient client) {
        return client;
    }
}

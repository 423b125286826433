/*
 * Stand-in for Rollbar Android (com.rollbar:rollbar-android), a crash reporting service. It can't be
 * had: no registry serves it, and its service is not rebuilt. Only the members that the code calls:
 * nothing initialises it, so isInit() stays false and the app's reports stop at that check.
 */
package com.rollbar.android;

import android.util.Log;

import com.rollbar.api.payload.data.Level;

import java.util.Map;

public class Rollbar {
    private static Rollbar instance;

    public static boolean isInit() {
        return instance != null;
    }

    public static Rollbar instance() {
        return instance;
    }

    public void log(Throwable error, Map<String, Object> custom, String description, Level level) {
        Log.println(level == Level.CRITICAL ? Log.ASSERT : Log.ERROR, "Rollbar",
                description + " " + custom + "\n" + Log.getStackTraceString(error));
    }
}

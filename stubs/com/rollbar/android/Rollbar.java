/*
 * Stand-in for Rollbar Android (com.rollbar:rollbar-android), a crash reporting service. It can't be
 * had: no registry serves it, and its service is not rebuilt. Only the members that the code calls:
 * init(context) (the library reads its access token from the manifest; the stand-in needs none) makes
 * the instance, which keeps each report it is given (reports()) and writes it to the log.
 */
package com.rollbar.android;

import android.content.Context;
import android.util.Log;

import com.rollbar.api.payload.data.Level;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Rollbar {
    private static Rollbar instance;

    private final List<Report> reports = new CopyOnWriteArrayList<>();

    /** One report as the app sent it. */
    public static final class Report {
        public final Throwable error;
        public final Map<String, Object> custom;
        public final String description;
        public final Level level;

        Report(Throwable error, Map<String, Object> custom, String description, Level level) {
            this.error = error;
            this.custom = custom;
            this.description = description;
            this.level = level;
        }
    }

    public static synchronized Rollbar init(Context context) {
        if (instance == null) {
            instance = new Rollbar();
        }
        return instance;
    }

    public static boolean isInit() {
        return instance != null;
    }

    public static Rollbar instance() {
        return instance;
    }

    public void log(Throwable error, Map<String, Object> custom, String description, Level level) {
        reports.add(new Report(error, custom, description, level));
        Log.println(level == Level.CRITICAL ? Log.ASSERT : Log.ERROR, "Rollbar",
                description + " " + custom + "\n" + Log.getStackTraceString(error));
    }

    public List<Report> reports() {
        return reports;
    }
}

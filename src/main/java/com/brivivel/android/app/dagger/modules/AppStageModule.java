package com.brivivel.android.app.dagger.modules;

import dagger.Module;

/**
 * What one app stage (an app, or one event of it) has of its own: its ids and its preferences.
 */
@Module
public class AppStageModule {

    private final String appId;
    private final String eventId;

    public AppStageModule(String appId, String eventId) {
        this.appId = appId;
        this.eventId = eventId;
    }
}

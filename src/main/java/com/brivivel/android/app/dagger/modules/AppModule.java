package com.brivivel.android.app.dagger.modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * What the whole application shares: the context, the app-wide preferences, the JSON mapper and
 * the API client.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    AppModule appModule() {
        return this;
    }

    @Provides
    public Context getAppContext() {
        return application;
    }
}

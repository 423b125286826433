package com.brivivel.android.app.dagger.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.dagger.AppScope;
import com.brivivel.android.app.dagger.annotations.ForApplication;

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

    @Provides @AppScope @ForApplication
    SharedPreferences appPreferences(Context context) {
        return context.getSharedPreferences("storate_app", Context.MODE_PRIVATE);
    }
}

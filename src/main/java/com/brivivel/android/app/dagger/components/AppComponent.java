package com.brivivel.android.app.dagger.components;

import com.brivivel.android.app.dagger.AppScope;
import com.brivivel.android.app.dagger.modules.AppModule;
import com.brivivel.android.app.dagger.modules.AppStageModule;
import com.brivivel.android.app.dagger.modules.StoreModule;

import dagger.Component;

/**
 * The app-wide graph; Dagger generates DaggerAppComponent from it. Each app stage gets its own
 * AppStageComponent from it.
 */
@AppScope
@Component(modules = {AppModule.class, StoreModule.class})
public abstract class AppComponent {

    public abstract AppStageComponent appStageComponent(AppStageModule module);

    abstract AppModule appModule();

    /**
     * The module that the component was built with (called as DaggerAppComponent.getAppModule).
     */
    public static AppModule getAppModule(AppComponent component) {
        return component.appModule();
    }
}

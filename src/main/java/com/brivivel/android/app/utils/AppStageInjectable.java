package com.brivivel.android.app.utils;

import com.brivivel.android.app.dagger.components.AppStageComponent;

/**
 * A fragment that BaseAppFragment injects from its activity's app-stage component on attach.
 */
public interface AppStageInjectable {

    void injectMembers(AppStageComponent component);
}

package com.brivivel.android.app.dagger.components;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.modules.AppStageModule;

import dagger.Subcomponent;

/**
 * The graph of one app stage: an app (eventId null) or one event of it. BaseBrivivelApplication
 * keeps one per (appId, eventId).
 */
@AppStageScope
@Subcomponent(modules = {AppStageModule.class})
public interface AppStageComponent {

    FlavourAppComponent createFlavourAppComponent();
}

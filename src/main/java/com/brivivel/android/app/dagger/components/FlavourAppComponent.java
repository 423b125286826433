package com.brivivel.android.app.dagger.components;

import dagger.Subcomponent;

/**
 * Injects the screens that the app flavour may replace (splash, events, login and signup).
 */
@Subcomponent
public interface FlavourAppComponent {
}

/*
 * Adds a builder-events entry on top of the application-wide keys that BaseAppPersisterImpl
 * registers, so a single persister serves both sets through the shared key-to-delegate map.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.BuilderEvents;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.persistance.delegates.JsonPersisterDelegate;

public class AppPersisterImpl extends BaseAppPersisterImpl {

    public AppPersisterImpl(@ForApplication SharedPreferences preferences, ObjectMapper mapper) {
        super(preferences, mapper);
        JavaType eventsType = mapper.constructType(BuilderEvents.Cache.class);
        // EVENTS is not one of the base keys, so this adds a new map entry rather than replacing
        // an earlier delegate.
        register(BuilderStorageKeys.EVENTS, new JsonPersisterDelegate<BuilderEvents.Cache>(this, mapper, preferences, eventsType));
    }
}

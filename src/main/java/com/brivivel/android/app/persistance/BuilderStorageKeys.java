/*
 * Holds the single key for the builder events cache, registered only by AppPersisterImpl.
 */
package com.brivivel.android.app.persistance;

import com.brivivel.android.app.data.reductor.BuilderEvents;

import app.persistance.delegates.StringStorageKey;

public interface BuilderStorageKeys {

    StorageKey<BuilderEvents.Cache> EVENTS = new StringStorageKey<>("events_cache_temp");
}

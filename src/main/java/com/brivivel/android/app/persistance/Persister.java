package com.brivivel.android.app.persistance;

/**
 * Loads and saves values by typed key.
 */
public interface Persister {

    <T> T load(StorageKey<T> key);

    <T> void save(StorageKey<T> key, T obj);
}

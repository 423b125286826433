package com.brivivel.android.app.persistance;

/**
 * The key of one stored value; T is the type stored under it. Keys are equal when their ids are.
 */
public abstract class StorageKey<T> {

    public abstract String id();
}

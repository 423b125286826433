/*
 * Holds a map from StorageKey to PersisterDelegate and routes each load and save to the delegate
 * registered for that key. Subclasses fill the map by calling register from their constructors,
 * usually after building a Jackson JavaType with the mapper or createMapType. The cached decorator
 * can add an in-memory layer in front of any delegate.
 */
package com.brivivel.android.app.persistance;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public abstract class BasePersisterImpl implements Persister {

    /**
     * The raw delegate type lets keys with different value types share one map; calling register
     * again with an equal key replaces the earlier delegate.
     */
    private final Map<StorageKey, PersisterDelegate> delegates = new HashMap<>();

    public interface PersisterDelegate<T> {
        T load(StorageKey<T> key);

        void save(StorageKey<T> key, T value);
    }

    private <T> void checkNonNull(StorageKey<T> key, PersisterDelegate<T> delegate) {
        if (delegate == null) {
            // An unregistered key fails fast with the key id in the message, instead of a
            // NullPointerException on the next line.
            throw new IllegalStateException(key.id() + " not registered");
        }
    }

    // Keeps the last value in memory; the wrapped delegate is written only when the value changes.
    public <T> PersisterDelegate<T> cached(final PersisterDelegate<T> delegate) {
        final AtomicReference<T> cache = new AtomicReference<>();

        return new PersisterDelegate<T>() {
            @Override
            public T load(StorageKey<T> key) {
                T cachedValue = cache.get();
                if (cachedValue == null) {
                    T value = delegate.load(key);
                    // compareAndSet makes concurrent first loads agree: whichever thread stores
                    // first wins, and the others return that value. A null load leaves the cache
                    // empty, so the next call loads again.
                    if (cache.compareAndSet(null, value)) {
                        return value;
                    } else {
                        return cache.get();
                    }
                } else {
                    Timber.d("returning cached %s", key.id());
                    return cachedValue;
                }
            }

            @Override
            public void save(StorageKey<T> key, T value) {
                T old = cache.getAndSet(value);
                // The write is skipped when nothing changed: same reference, both null, or equals
                // returns true. Saving "a" then an equal "a" writes once, while saving null over
                // "a" writes.
                boolean changed = old != value && (old == null || !old.equals(value));
                if (changed) {
                    delegate.save(key, value);
                }
            }
        };
    }

    public JavaType createMapType(ObjectMapper mapper, Class<?> keyTypeClass, Class<?> valueTypeClass) {
        return mapper.getTypeFactory().constructMapType(Map.class,
                mapper.constructType(keyTypeClass),
                mapper.constructType(valueTypeClass));
    }

    public <T> void register(StorageKey<T> key, PersisterDelegate<T> delegate) {
        delegates.put(key, delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T load(StorageKey<T> key) {
        // register's signature ties each delegate's type to its key's type, which keeps this
        // unchecked cast consistent.
        PersisterDelegate<T> delegate = delegates.get(key);
        checkNonNull(key, delegate);
        return delegate.load(key);
    }

    @Override
    public <T> void save(StorageKey<T> key, T obj) {
        PersisterDelegate<T> delegate = delegates.get(key);
        checkNonNull(key, delegate);
        delegate.save(key, obj);
    }
}

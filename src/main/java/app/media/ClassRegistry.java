package app.media;

import app.media.pool.BufferPool;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The media engine's classes that registered themselves when they were first loaded.
 */
public final class ClassRegistry {
    private static final Set<Class<?>> registered = Collections.synchronizedSet(new HashSet<>());

    private ClassRegistry() {
    }

    public static void register(Class<?> type) {
        registered.add(type);
    }

    /** The buffers that a class of the engine allocates. */
    public static BufferFactory getBufferFactory(Class<?> type) {
        register(type);
        return BufferPool.instance;
    }
}

/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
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

    // As the pool that a PooledBuffer goes back to: its size buckets and, when statsEnabled, what it took back.
    public boolean statsEnabled;
    public final SizePool sizePool = new SizePool();
    public final KeyedBufferStats totalStats = new KeyedBufferStats();
    public final java.util.HashMap<String, KeyedBufferStats> keyStats = new java.util.HashMap<String, KeyedBufferStats>();
    public final fm.liveswitch.ILog log = new NamedLog(ClassRegistry.class.getName());

    public synchronized KeyedBufferStats getKeyStats(String key) {
        KeyedBufferStats stats = keyStats.get(key);
        if (stats == null) {
            stats = new KeyedBufferStats();
            keyStats.put(key, stats);
        }
        return stats;
    }
}

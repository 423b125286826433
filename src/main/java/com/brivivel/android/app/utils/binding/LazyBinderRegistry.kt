package com.brivivel.android.app.utils.binding

import java.util.Collections
import java.util.WeakHashMap

/**
 * Helper registry class for the [LazyBinder] instances. Allows to reset the lazy
 * values and re-initialize them next time they're requested.
 */
object LazyBinderRegistry {
    /**
     * Weak keys let targets be collected without unregistering them.
     */
    private val lazyMap = WeakHashMap<Any, MutableCollection<LazyBinder<*, *>>>()

    internal fun register(target: Any, lazy: LazyBinder<*, *>) {
        var collection = lazyMap[target]
        if (collection == null) {
            // A set with weak entries: a binder registered twice is stored once and does not keep
            // itself alive.
            collection = Collections.newSetFromMap(WeakHashMap<LazyBinder<*, *>, Boolean>())
            lazyMap[target] = collection
        }
        collection.add(lazy)
    }

    /**
     * Resets all the lazily initialized fields in [target]. All the lazy values should be
     * initialized again once access next time.
     *
     * @param  target The target containing lazy values to reset.
     */
    fun reset(target: Any) {
        // Does nothing for a target whose delegates were never accessed.
        lazyMap[target]?.forEach { it.reset() }
    }
}

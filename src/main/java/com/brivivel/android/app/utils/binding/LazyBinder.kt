/*
 * Caches the initializer's result for each delegate and registers the owner with
 * LazyBinderRegistry on every read. After a registry reset on that owner, the next read runs the
 * initializer again.
 */
package com.brivivel.android.app.utils.binding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyBinder<T, out V>(private val initializer: T.(KProperty<*>) -> V)
    : ReadOnlyProperty<T, V> {

    object UninitializedMarker

    private var value: Any? = UninitializedMarker

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // Register for reset.
        LazyBinderRegistry.register(thisRef!!, this)
        if (value == UninitializedMarker) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    fun reset() {
        value = UninitializedMarker
    }
}

/*
 * Builds a new insertion-ordered map holding only the entries whose value is non-null.
 */
package com.brivivel.android.app.utils

fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val result = linkedMapOf<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            result[key] = value
        }
    }
    return result
}

package com.brivivel.android.app.model.features

/**
 * An item ordered by priority: a weight per sorting key.
 */
interface HasPriority {
    val priority: Map<String, Double>
}

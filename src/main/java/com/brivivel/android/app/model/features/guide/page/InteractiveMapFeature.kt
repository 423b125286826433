/*
 * Builds a map feature from JSON. It passes the shared fields to AbstractFeature and keeps its own
 * list of maps, each tied to this feature's id.
 */
package com.brivivel.android.app.model.features.guide.page

import com.brivivel.android.app.model.features.base.AbstractFeature
import com.brivivel.android.app.model.features.items.InteractiveMap
import com.brivivel.android.app.model.features.items.withFeatureId
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Floor plans with their booths.
 */
class InteractiveMapFeature @JsonCreator constructor(
        @JsonProperty("id") id: String,
        @JsonProperty("type") type: String?,
        @JsonProperty("name") name: String?,
        @JsonProperty("icon") icon: String?,
        @JsonProperty("sorting") sorting: String?,
        @JsonProperty("priority") priority: Map<String, Double>?,
        @JsonProperty("maps") maps: List<InteractiveMap>?
) : AbstractFeature(id, type, name, icon, sorting, priority) {

    /**
     * Computed once at construction. A null or missing maps property becomes an empty list, and
     * every map is replaced by it.withFeatureId(id), so maps() never returns null.
     */
    private val maps: List<InteractiveMap> = maps.orEmpty().map { it.withFeatureId(id) }

    /**
     * The maps, each booth knowing the feature it belongs to.
     */
    fun maps(): List<InteractiveMap> = maps
}
